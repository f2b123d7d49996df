/*
 * Deprecated single-method hook that handles a request and response within a context and may throw
 * BaseException.
 */
package unnamed;

@Deprecated
public interface RequestInterceptor {
    void intercept(HttpRequest3 request, HttpRequest4 response, Callback3 context) throws BaseException;
}

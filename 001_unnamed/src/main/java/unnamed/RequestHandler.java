/*
 * Generic handler turning an HttpCall of T plus an AsyncConfig into an R.
 */
package unnamed;

public interface RequestHandler<T, R> {
    R handle(HttpCall<T> request, AsyncConfig support);
}

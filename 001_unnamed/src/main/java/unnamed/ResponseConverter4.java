/*
 * Converts an OkHttp Response into a T; implementations may throw any Throwable.
 */
package unnamed;

import okhttp3.Response;

public interface ResponseConverter4<T> {
    T convertResponse(Response response) throws Throwable;
}

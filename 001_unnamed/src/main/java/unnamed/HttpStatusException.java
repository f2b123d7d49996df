/*
 * IoErrorException subtype taking a status code and message. Both its constructor and its status
 * getter throw when called.
 */
package unnamed;

@Deprecated
public class HttpStatusException extends IoErrorException {

    public HttpStatusException(int statusCode, String message) {
        throw null;
    }

    public int getStatusCode() {
        throw new RuntimeException("Stub!");
    }

}

/*
 * Enum of HTTP verbs whose toString yields the verb text and whose hasBody is true only for POST.
 * It also holds result codes 1 and 2 and a PNG media type.
 */
package unnamed;

import okhttp3.MediaType;

public enum HttpMethod {

    PUT("PUT"),GET("GET"),

    // 可以有请求体body
    POST("POST"),;

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;
    public final static MediaType MEDIA_TYPE = MediaType.parse("image/png");

    public final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    public boolean hasBody() {
        switch (this) {

            case POST:
                return true;
            // PUT falls through to the default break, so it is reported as having no body.
            case PUT:

            case GET:
            default:
                break;
        }

        return false;
    }

    @Override
    public String toString() {
        return value;
    }

}

package unnamed;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of the requests without a body (GET): the parameters go into the url.
 */
public abstract class BaseRequest<T, R extends BaseRequest> extends HttpRequest4<T, R> {

    public BaseRequest(String url) {
        super(url);
    }

    @Override
    public RequestBody getRequestBody() {
        return null;
    }

    @Override
    public Request createRequest(RequestBody requestBody) {
        return buildRequest(requestBody);
    }

    public abstract Request buildRequest(RequestBody requestBody);

    /**
     * A builder carrying the request's headers; the url gets the parameters appended.
     */
    public Request.Builder withBody(RequestBody requestBody) {
        url = RequestSigner.buildUrlWithParams(baseUrl, params.urlParamsMap);
        return RequestSigner.appendHeaders(new Request.Builder(), headers);
    }
}

/*
 * GET variant of BaseRequest that reports its HTTP method and builds an OkHttp Request using the
 * inherited url and tag.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest<T> extends BaseRequest<T, GetRequest<T>> {

    public GetRequest(String path) {
        super(path);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        // get() sets the builder's method to GET, which OkHttp sends without a body.
        return withBody(requestBody).get().url(url).tag(tag).build();
    }

}

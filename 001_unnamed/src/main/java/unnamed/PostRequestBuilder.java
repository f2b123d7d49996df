/*
 * Turns a request body into an OkHttp POST request for the builder's url and tag.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequestBuilder<T> extends BaseRequestBuilder<T, PostRequestBuilder<T>> {


    public PostRequestBuilder(String url) {
        super(url);
    }


    @Override
    public Request buildRequest(RequestBody requestBody) {
        // newRequestBuilder comes from the base builder; the body is attached as POST before the
        // url and tag are set.
        return newRequestBuilder(requestBody).post(requestBody).url(url).tag(tag).build();
    }


    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }
}

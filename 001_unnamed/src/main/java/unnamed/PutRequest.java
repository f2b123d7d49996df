package unnamed;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PutRequest<T> extends BaseRequestBuilder<T, PutRequest<T>> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        return newRequestBuilder(requestBody).put(requestBody).url(url).tag(tag).build();
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.PUT;
    }
}

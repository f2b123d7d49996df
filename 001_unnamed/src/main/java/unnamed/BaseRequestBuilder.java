package unnamed;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Base of the requests with a body (POST, PUT). The body is, in this order of preference: one set
 * as is, a string (JSON or text), bytes, or else the parameters as a form.
 */
public abstract class BaseRequestBuilder<T, R extends BaseRequestBuilder> extends HttpRequest4<T, R> {

    public transient MediaType mediaType;
    public String content;
    public byte[] bs;
    public transient RequestBody requestBody;

    public BaseRequestBuilder(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R upString(String string) {
        this.content = string;
        this.mediaType = HttpParams.MEDIA_TYPE_PLAIN;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        this.content = json;
        this.mediaType = HttpParams.MEDIA_TYPE_JSON;
        return (R) this;
    }

    public R upJson(JSONObject jsonObject) {
        return upJson(jsonObject.toString());
    }

    @SuppressWarnings("unchecked")
    public R upBytes(byte[] bs, MediaType mediaType) {
        this.bs = bs;
        this.mediaType = mediaType;
        return (R) this;
    }

    @Override
    public RequestBody getRequestBody() {
        if (requestBody != null) {
            return requestBody;
        }
        if (content != null && mediaType != null) {
            return RequestBody.create(mediaType, content);
        }
        if (bs != null && mediaType != null) {
            return RequestBody.create(mediaType, bs);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value);
            }
        }
        return form.build();
    }

    @Override
    public Request createRequest(RequestBody requestBody) {
        return buildRequest(requestBody);
    }

    public abstract Request buildRequest(RequestBody requestBody);

    /** A builder carrying the request's headers. */
    public Request.Builder newRequestBuilder(RequestBody requestBody) {
        return RequestSigner.appendHeaders(new Request.Builder(), headers);
    }
}

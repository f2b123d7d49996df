/*
 * Holds the outcome of an OkHttp call: either a body or an error, plus the call, the raw response
 * and whether the result came from cache. The factories fill the fields through the setters. The
 * code, message and headers accessors read from the raw response and fall back when it is null.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public final class HttpResult<T> {
    public boolean fromCache;
    public Throwable throwable;
    public T body;
    public Call call;
    public Response rawResponse;


    public static <T> HttpResult<T> success(boolean cache, T body, Call call, Response rawResponse) {
        HttpResult<T> result = new HttpResult<>();
        result.setFromCache(cache);
        result.setBody(body);
        result.setCall(call);
        result.setRawResponse(rawResponse);
        return result;
    }

    /**
     * A failure result leaves body null.
     */
    public static <T> HttpResult<T> failure(boolean cache, Call call,
                                            Response rawResponse, Throwable throwable) {
        HttpResult<T> result = new HttpResult<>();
        result.setFromCache(cache);
        result.setCall(call);
        result.setRawResponse(rawResponse);
        result.setException(throwable);
        return result;
    }


    public T body() {
        return body;
    }

    public int code() {
        // The code is -1 when no raw response was stored, e.g. a failure built with a null
        // response.
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public Headers headers() {
        return rawResponse == null ? null : rawResponse.headers();
    }

    /**
     * Success depends only on whether a throwable was set, not on the HTTP code. A result built by
     * success() with a 404 response still reports true.
     */
    public boolean isSuccessful() {
        return throwable == null;
    }

    public Throwable getException() {
        return throwable;
    }


    public boolean isFromCache() {
        return fromCache;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public Call getCall() {
        return call;
    }

    public void setException(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setRawResponse(Response rawResponse) {
        this.rawResponse = rawResponse;
    }

    public Response getRawResponse() {
        return rawResponse;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

}

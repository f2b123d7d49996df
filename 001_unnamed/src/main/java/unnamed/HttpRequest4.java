/*
 * Serves as the generic base of an HTTP request builder, where T is the parsed result type and R
 * is the concrete subclass that each fluent setter returns. The constructor seeds headers, params,
 * retry and cache settings from the shared HttpRequest2 instance, and callers then adjust them
 * through the setters. execute runs synchronously and enqueue asynchronously, and each signs first
 * when needSign is set. execute builds the OkHttp call through createCall, while enqueue hands the
 * callback to the call from getCall. Subclasses supply the method, the body and the final Request.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.fans.HwFansApplication;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class HttpRequest4<T, R extends HttpRequest4> implements Serializable {
    public static final long serialVersionUID = -7174118653689916252L;
    public String baseUrl;
    public String url;
    public HttpHeaders headers;
    public HttpParams params;
    public int retryCount;
    public long cacheTime;
    public CacheMode mHfCacheMode;
    public String cacheKey;
    /**
     * Transient fields are skipped by Java serialization, so after deserialization the policy,
     * built request, client, tag, converter, call and callbacks are null until set again.
     */
    public transient CachePolicy<T> cachePolicy;
    public transient Request request;
    public transient OkHttpClient client;
    public transient Object tag;
    public transient ResponseConverter4<T> converter;
    /**
     * Defaults to signing; setNeedSign(false) skips RequestSigner in both execute and enqueue.
     */
    public boolean needSign = true;
    /**
     * Not transient, so a non-null policy must itself be serializable for this request to
     * serialize.
     */
    public RequestParamCodec mDefaultAuthPolicy;
    public transient HttpCall<T> call;
    public transient UploadProgressRequestBody.ProgressListener cacheCallback;
    public transient ResponseCallback6<T> mCallback;

    public HttpRequest4(String url) {
        headers = new HttpHeaders();
        params = new HttpParams();
        this.url = url;
        baseUrl = url;
        HttpRequest2 hf = HttpRequest2.getInstance();
        String language = HttpHeaders.getAcceptLanguage();
        // Null or empty language and agent strings add no header rather than an empty one.
        if (!TextUtils.isEmpty(language)) addHeader("Accept-Language", language);
        String useAgent = HttpHeaders.getUserAgent();
        if (!TextUtils.isEmpty(useAgent)) addHeader("User-Agent", useAgent);
        // Common params and headers are merged after the default headers, and Cookie is added
        // after them.
        if (hf.getCommonParams() != null) mergeParams(hf.getCommonParams());
        if (hf.getCommonHeaders() != null) mergeHeaders(hf.getCommonHeaders());
        addHeader("Cookie", ScreenUtils.getServerUrl(HwFansApplication.getContext(), UrlConfig.getServerUrl()));
        // Retry and cache defaults are copied once, so later changes on the shared instance leave
        // requests that already exist unchanged.
        retryCount = hf.getRetryCount();
        mHfCacheMode = hf.getCacheMode();
        cacheTime = hf.getCacheTime();
    }

    private RequestParamCodec resolveAuthPolicy(HttpRequest4<?, ?> request) {
        if (request instanceof RequestParamCodec) {
            return (RequestParamCodec) request;
        }
        return getAuthPolicy();
    }

    public RequestParamCodec getAuthPolicy() {
        return mDefaultAuthPolicy;
    }

    public Call createCall() {
        // The subclass decides whether there is a body; a non-null body is wrapped with mCallback
        // and cacheCallback for progress, so the callback must be set before this runs to be
        // passed along.
        RequestBody requestBody = getRequestBody();
        if (requestBody != null) {
            UploadProgressRequestBody uploadRequestBody = new UploadProgressRequestBody<>(requestBody, mCallback);
            uploadRequestBody.setProgressListener(cacheCallback);
            // The built Request is stored, so getRequest returns the one from the latest
            // createCall.
            request = createRequest(uploadRequestBody);
        } else {
            request = createRequest(null);
        }
        // A client given through setClient is used; otherwise the shared client is fetched and
        // kept for later calls.
        if (this.client == null) client = HttpRequest2.getInstance().getClient();
        return client.newCall(request);
    }

    public abstract HttpMethod getMethod();

    public abstract RequestBody getRequestBody();

    public abstract Request createRequest(RequestBody requestBody);

    public R clearHeaders() {
        headers.clear();
        return (R) this;
    }

    public R clearParams() {
        params.clear();
        return (R) this;
    }

    public R setCacheTime(long cacheTime) {
        // Every negative value collapses to -1, so -500 becomes -1, while 0 and positive values
        // are kept as given.
        if (cacheTime <= -1) cacheTime = -1;
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public R setRetryCount(int retryCount) {
        // Zero is accepted; only a negative count throws.
        if (retryCount < 0)
            throw new IllegalArgumentException("retryCount must > 0");
        this.retryCount = retryCount;
        return (R) this;
    }


    public R addHeader(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R setCacheKey(String cacheKey) {
        NetworkUtils2.checkNotNull(cacheKey, "cacheKey == null");
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R setCall(HttpCall<T> call) {
        NetworkUtils2.checkNotNull(call, "call == null");
        this.call = call;
        return (R) this;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public HttpParams.FileParam getFileParam(String key) {
        List<HttpParams.FileParam> fileParams = params.fileParamsMap.get(key);
        // Returns the first file for the key, or null when the key is absent or its list is empty.
        if (fileParams != null && fileParams.size() > 0) {
            return fileParams.get(0);
        } else {
            return null;
        }
    }

    public R setCacheMode(CacheMode cacheMode) {
        this.mHfCacheMode = cacheMode;
        return (R) this;
    }

    public String getUrlParam(String key) {
        List<String> urlParams = params.urlParamsMap.get(key);
        // Same rule as getFileParam: the first value, or null when the key is absent or its list
        // is empty.
        if (urlParams != null && urlParams.size() > 0) {
            return urlParams.get(0);
        } else {
            return null;
        }
    }

    public R setClient(OkHttpClient client) {
        NetworkUtils2.checkNotNull(client, "OkHttpClient == null");
        this.client = client;
        return (R) this;
    }

    public R removeParam(String key) {
        params.remove(key);
        return (R) this;
    }

    public Response execute() throws IOException {
        // Signing runs before createCall, so whatever the signer sets on this request is in place
        // when the subclass builds the body and the Request.
        if (needSign) {
            RequestSigner.sign(this);
        }
        return createCall().execute();
    }

    public R addParamList(String key, List<String> valueList) {
        params.putUrlParams(key, valueList);
        return (R) this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public HttpParams getParams() {
        return params;
    }

    public Request getRequest() {
        return request;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public CacheMode getCacheMode() {
        return mHfCacheMode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public HttpCall<T> getCall() {
        // Without a call given through setCall, each invocation builds a fresh CacheCall around
        // this request; the result is not stored.
        return call == null ? new CacheCall<>(this) : call;
    }

    public CachePolicy<T> getCachePolicy() {
        return cachePolicy;
    }

    public ResponseConverter4<T> getConverter() {
        // Falls back to the callback and stores it, so after the first call a later setCallback no
        // longer changes the converter; with neither set, checkNotNull reports the missing
        // converter.
        if (converter == null) converter = mCallback;
        NetworkUtils2.checkNotNull(converter, "converter == null, do you forget to call Request#converter(Converter<T>) ?");
        return converter;
    }


    public R mergeHeaders(HttpHeaders otherHeaders) {
        headers.putAll(otherHeaders);
        return (R) this;
    }

    public R setConverter(ResponseConverter4<T> converter) {
        NetworkUtils2.checkNotNull(converter, "converter == null");
        this.converter = converter;
        return (R) this;
    }

    public R mergeParams(HttpParams params) {
        this.params.putAll(params);
        return (R) this;
    }

    public void setCallback(ResponseCallback6<T> callback) {
        this.mCallback = callback;
    }

    public R setCachePolicy(CachePolicy<T> cachePolicy) {
        NetworkUtils2.checkNotNull(cachePolicy, "mHfCachePolicy == null");
        this.cachePolicy = cachePolicy;
        return (R) this;
    }

    public R addParams(Map<String, String> vars, boolean... first) {
        params.put(vars, first);
        return (R) this;
    }

    public R addParam(String key, String value, boolean... first) {
        params.put(key, value, first);
        return (R) this;
    }

    public R addParam(String key, int value, boolean... first) {
        params.put(key, value, first);
        return (R) this;
    }

    public R addParam(String key, float value, boolean... first) {
        params.put(key, value, first);
        return (R) this;
    }

    public R addParam(String key, double value, boolean... first) {
        params.put(key, value, first);
        return (R) this;
    }

    public R addParam(String key, long value, boolean... first) {
        params.put(key, value, first);
        return (R) this;
    }

    public R addParam(String key, char value, boolean... first) {
        params.put(key, value, first);
        return (R) this;
    }

    public R addParam(String key, boolean value, boolean... first) {
        params.put(key, value, first);
        return (R) this;
    }

    public R setCacheCallback(UploadProgressRequestBody.ProgressListener cacheCallback) {
        this.cacheCallback = cacheCallback;
        return (R) this;
    }

    public <E> E adapt(RequestHandler<T, E> requestHandler) {
        // Hands the handler the same call that getCall would pick, with no async configuration.
        return requestHandler.handle(call == null ? new CacheCall<>(this) : call, null);
    }

    public <E> E adapt(AsyncConfig asyncConfig, RequestHandler<T, E> requestHandler) {
        return requestHandler.handle(call == null ? new CacheCall<>(this) : call, asyncConfig);
    }

    public void enqueue(ResponseCallback6<T> mCallback) {
        if (needSign) {
            RequestSigner.sign(this);
        }
        // The callback is stored before the call starts, which makes it available to createCall's
        // progress wrapper and to getConverter's fallback.
        NetworkUtils2.checkNotNull(mCallback, "mCallback == null");
        this.mCallback = mCallback;
        getCall().enqueue(mCallback);
    }

    /**
     * Same as enqueue; callers hand over callbacks of any result type, whatever T was inferred.
     */
    @SuppressWarnings("unchecked")
    public void execute(ResponseCallback6 callback) {
        enqueue(callback);
    }

    public void setAuthPolicy(RequestParamCodec defaultAuthPolicy) {
        mDefaultAuthPolicy = defaultAuthPolicy;
    }
}

/*
 * Holds HTTP settings and sends asynchronous requests through OkHttp. Two clients coexist:
 * okHttpClient gets logging and timeouts in the constructor and backs getCookieJar, while
 * httpClient starts as a default client, can be replaced, and carries every request and
 * cancellation. Each request method stores its StringResponseCallback in the shared callback field
 * before enqueueing an adapter that is handed this instance.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequest2 {

    /**
     * Used for both read and connect timeouts; writes get the longer WRITE_TIMEOUT of 30 s.
     */
    public static final long DEFAULT_MILLISECONDS = 10000L;      //默认的超时时间
    public static final long WRITE_TIMEOUT = 30000L;           //写入超时

    /**
     * A separate instance from the one getInstance returns, so settings made on one are not seen
     * by the other.
     */
    public static HttpRequest2 defaultInstance = new HttpRequest2();
    public static long defaultDelay = 300L;
    public static long defaultCacheTime = 0L;


    public Application context;                                //全局上下文

    /**
     * Built with this instance; request callbacks can reach it through the static getHandler.
     */
    public Handler handler = new ResponseHandler(this);
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public StringResponseCallback callback;
    public CacheMode cacheMode;                        //缓存模式
    public long cacheTime = -1;                        //缓存时间,默认-1
    public OkHttpClient okHttpClient;
    /**
     * Starts as a default OkHttpClient without the logging or timeouts set in the constructor; the
     * request methods, getClient and the cancel methods use this one.
     */
    public OkHttpClient httpClient = new OkHttpClient();
    public int retryCount=0;
    public HttpHeaders commonHeaders;          //全局公共请求头
    public HttpParams commonParams;            //全局公共请求参数

    private HttpRequest2() {

        cacheMode = CacheMode.NO_CACHE;
        cacheTime = -1;

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

        // Configured at BODY level with java.util.logging Level.INFO, and added only to
        // okHttpClient's builder, not to httpClient.
        LoggingInterceptor logInterceptor = new LoggingInterceptor("ExampleApp");
        logInterceptor.setLevel(LoggingInterceptor.HttpLogLevel.BODY);
        logInterceptor.setLogLevel(Level.INFO);
        httpBuilder.addInterceptor(logInterceptor);

        //设置超时时间
        httpBuilder.readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        httpBuilder.writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        httpBuilder.connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);

        this.okHttpClient = httpBuilder.build();
    }

    /**
     * Holder idiom: the JVM initializes Holder, and so creates this instance, on the first
     * getInstance call, and class initialization makes that creation thread-safe.
     */
    private static class Holder{
        public static HttpRequest2 holder = new HttpRequest2();
    }

    public static HttpRequest2 getInstance() {
        return Holder.holder;
    }

    public static <T> PostRequestBuilder<T> delete(String url) {
        return new PostRequestBuilder<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    /**
     * 传入全局Application进行初始化
     *
     * @param app
     * @return
     */
    public HttpRequest2 init(Application app) {
        this.context = app;

        return this;
    }

    /**
     * 获取相关配置参数
     */
    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public CookieJarImpl getCookieJar() {
        // The cast throws ClassCastException unless okHttpClient's cookie jar is a CookieJarImpl.
        return (CookieJarImpl) okHttpClient.cookieJar();
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public OkHttpClient getClient() {
        NetworkUtils2.checkNotNull(httpClient, "please call HttpRequest.getInstance().setOkHttpClient() first in application!");
        return httpClient;
    }

    public Context getContext() {
        // context stays null until init(Application) runs, so init must be called before
        // getContext.
        NetworkUtils2.checkNotNull(context, "please call HttpRequest.getInstance().init() first in application!");
        return context;
    }

    /**
     * 全局设置公共请求头
     */
    public HttpRequest2 addCommonHeaders(HttpHeaders headers) {
        // Created lazily; later calls merge into the same HttpHeaders instead of replacing it.
        if (commonHeaders == null) {
            commonHeaders = new HttpHeaders();
        }
        commonHeaders.putAll(headers);
        return this;
    }

    /**
     * 全局设置公共请求参数
     */
    public HttpRequest2 addCommonParams(HttpParams params) {
        if (commonParams == null) {
            commonParams = new HttpParams();
        }
        commonParams.putAll(params);
        return this;
    }


    /**
     * 设置OkHttpClient
     * @param client
     * @return
     */
    public HttpRequest2 setOkHttpClient2(OkHttpClient client) {
        NetworkUtils2.checkNotNull(client, "okHttpClient == null");
        this.httpClient = client;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 超时重连次数
     */
    public HttpRequest2 setRetryCount(int retryCount) {
        // Zero is accepted; only negative counts throw.
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must > 0");
        this.retryCount = retryCount;
        return this;
    }

    /**
     * 全局设置缓存模式
     */
    public HttpRequest2 setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /**
     * 全局设置缓存的过期时间
     */
    public HttpRequest2 setCacheTime(long cacheTime) {
        // Any value at or below -1 collapses to -1, e.g. -500 becomes -1, so the stored time is
        // always -1 or non-negative.
        if (cacheTime <= -1) cacheTime = -1;
        this.cacheTime = cacheTime;
        return this;
    }

    /**
     * 根据Tag取消请求
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }

        // Both queued and running calls are scanned because a matching call may sit in either
        // dispatcher list; matching uses tag.equals on each request's tag().
        for (Call call : getClient().dispatcher().queuedCalls()) {
            Object callTag = call.request().tag();
            if (tag.equals(callTag)) {
                call.cancel();
            }
        }
        for (Call call : getClient().dispatcher().runningCalls()) {
            Object callTag = call.request().tag();
            if (tag.equals(callTag)) {
                call.cancel();
            }
        }
    }

    /**
     * 根据tag取消请求
     */
    public static void cancelClientTag(OkHttpClient client,Object tag) {
        // Same tag matching as cancelTag, but against any client; a null client or tag is a no-op.
        if (client == null || tag == null) {
            return;
        }

        for (Call call : client.dispatcher().queuedCalls()) {
            Object callTag = call.request().tag();
            if (tag.equals(callTag)) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            Object callTag = call.request().tag();
            if (tag.equals(callTag)) {
                call.cancel();
            }
        }
    }

    /**
     * 根据client取消请求
     * @param client
     */
    public static void cancelClientAll(OkHttpClient client) {
        if (client == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * 取消所有请求
     */
    public void cancelAll() {
        // Goes through getClient, so it cancels calls on httpClient only, not on okHttpClient.
        for (Call call : getClient().dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : getClient().dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    public void postAsync(String url, StringResponseCallback callback) {
        // Overwrites the shared callback; getCallback returns whichever callback the latest
        // request method stored.
        this.callback = callback;

        // An empty form body still makes this a POST, just with no fields.
        FormBody formBody = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        Call call = httpClient.newCall(request);
        call.enqueue(new OkHttpCallbackAdapter(this));
    }

    public void uploadFile(String url, File file, UploadParams params, StringResponseCallback callback) {

        this.callback = callback;
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if (params != null) {
            // Each UploadParams entry becomes a plain text form field ahead of the file part.
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                requestBody.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        // The file part is added without part headers, so it carries no form field name; its
        // content type comes from HttpMethod.MEDIA_TYPE.
        requestBody.addPart(RequestBody.create(HttpMethod.MEDIA_TYPE, file));

        Request request2 = new Request.Builder()
                .header("Authorization","Client-ID ...")
                .url(url)
                .post(requestBody.build())
                .build();

        // Completion is handled by HttpRequestCallback, the same adapter getAsync uses.
        httpClient.newCall(request2).enqueue(new HttpRequestCallback(this));
    }

    /**
     * Static accessor for the callback adapters: returns the callback stored by the most recent
     * request method on that instance.
     */
    public static StringResponseCallback getCallback(HttpRequest2 request2) {
        return request2.callback;
    }

    public void putRequest(String url, StringResponseCallback callback) {

        this.callback = callback;

        // PUT with an empty form body, completed through HttpCallback.
        FormBody formBody = new FormBody.Builder().build();

        Request request = new Request.Builder()
                .url(url)
                .put(formBody)
                .build();

        httpClient.newCall(request).enqueue(new HttpCallback(this));
    }

    public void getAsync(String url, StringResponseCallback callback) {

        this.callback = callback;
        // method("GET", null) builds a body-less GET, the same as the builder's default.
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .build();

        httpClient.newCall(request).enqueue(new HttpRequestCallback(this));
    }

    public static Handler getHandler(HttpRequest2 request2) {
        return request2.handler;
    }

    public void downloadFile(String url, File destFileDir, StringResponseCallback callback2) {
        this.callback = callback2;
        // The builder's default method is GET; FileDownloadCallback receives destFileDir alongside
        // this instance.
        Request request = new Request.Builder().url(url).build();

        httpClient.newCall(request).enqueue(new FileDownloadCallback(this,destFileDir));
    }
}

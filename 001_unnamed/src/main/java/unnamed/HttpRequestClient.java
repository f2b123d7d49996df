/*
 * Sends one HTTP request described by a CacheRequest and hands the response stream to a
 * caller-supplied parser. execute2 runs the request interceptors, appends query params to the URL
 * and turns form params into a UTF-8 body. It then loops attempts until a parse succeeds or
 * shouldRetry refuses, and finally runs the response interceptors. Each attempt goes either
 * through a rest client, when the request and RestClientSwitch allow it, or through an
 * HttpURLConnection opened with per-attempt timeouts. The connection field and the BaseResource
 * context, which holds the status code and cancel state, are shared by these steps, and every
 * attempt is logged.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.hms.framework.network.restclient.Response;
import com.huawei.hms.framework.network.restclient.hwhttp.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

public class HttpRequestClient {
    public static final String SPACE = " ";
    /**
     * logRequest splits its text into pieces of at most this many characters and makes one log
     * call for each piece.
     */
    public static final int MAX_LOG_CHUNK = 3500;
    public static final int LOG_BUILDER_CAPACITY = 500;
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    public final CacheRequest request;
    public final BaseResource context;
    public final List<RequestProcessor> requestInterceptors;
    public final List<ResponseProcessor> responseInterceptors;
    /**
     * Set by openConnection on each plain-connection attempt and closed after every attempt. It
     * stays null when only the rest client path runs.
     */
    public HttpURLConnection connection;
    /**
     * Applied to every plain connection; the rest client path never reads it.
     */
    public boolean followRedirects = true;

    public HttpRequestClient(CacheRequest request, BaseResource context) {
        this.request = request;
        // A null context is replaced with a new BaseResource, so later status-code attributes and
        // cancel checks always have a target.
        this.context = context == null ? new BaseResource() : context;
        this.requestInterceptors = new ArrayList<>();
        this.responseInterceptors = new ArrayList<>();
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    /**
     * Returns this so that registrations can be chained; interceptors run in the order they were
     * added.
     */
    public HttpRequestClient addRequestInterceptor(RequestProcessor interceptor) {
        this.requestInterceptors.add(interceptor);
        return this;
    }

    public HttpRequestClient addResponseInterceptor(ResponseProcessor interceptor) {
        this.responseInterceptors.add(interceptor);
        return this;
    }

    /**
     * A null parser is rejected before anything runs. Request interceptors go first so that any
     * change they make to the URL, params or body is seen by buildRequestUrl and writeFormBody.
     */
    public <T> T execute2(HttpResponseParser<T> parser) throws IOException {
        if (parser == null) {
            throw new IllegalArgumentException("Null object IHttpResponseParser input");
        }

        for (RequestProcessor processor : this.requestInterceptors) {
            processor.handle(this.request, this.context);
        }
        String realRequestUrl = buildRequestUrl();
        // Runs once before any attempt, so every retry sends the same body.
        writeFormBody();
        T result = executeWithRetry(realRequestUrl, parser);
        // Only reached when executeWithRetry returns normally; an IOException skips all response
        // interceptors.
        for (ResponseProcessor interceptor : this.responseInterceptors) {
            interceptor.handle(parser, this.context);
        }
        return result;
    }

    /**
     * retriedTimes counts attempts and is 1 during the first one. start is taken before the loop,
     * so the logged time covers all attempts so far.
     */
    private <T> T executeWithRetry(String realRequestUrl, HttpResponseParser<T> parser) throws IOException {
        long start = System.currentTimeMillis();
        int retriedTimes = 0;
        String requestBody = null;
        String requestHeaders = null;
        InputStream inputStream = null;
        T t = null;
        do {
            retriedTimes++;
            Response<ResponseBody> response;
            try {
                if (this.request.isRestClientSupported() && RestClientSwitch.getInstance().isEnabled()) {
                    // Send through the rest client instead of a plain connection
                    HttpBody body = this.request.getBody();
                    if (body != null) {
                        requestBody = body.toString();
                    }
                    requestHeaders = getRequestHeadersString();
                    response = executeRestRequest(realRequestUrl);
                    // Failed responses are still parsed, from the error body bytes, so the parser
                    // handles both outcomes.
                    if (response.isSuccessful()) {
                        inputStream = response.getBody().getInputStream();
                    } else {
                        inputStream = new ByteArrayInputStream(response.getErrorBody());
                    }
                    // The status code is stored before parse, so the parser can read it from the
                    // context.
                    this.context.setAttribute("HTTP Status-Code", response.getCode());
                    t = parser.parse(this.context, inputStream, getResponseCharset(response));
                } else {
                    // Passing retriedTimes - 1 makes the first attempt use index 0 of the timeout
                    // arrays.
                    openConnection(realRequestUrl, retriedTimes - 1);
                    // The body has to be sent before the response stream is requested on the same
                    // connection.
                    requestBody = writeRequestBody();
                    requestHeaders = getRequestHeadersString();
                    inputStream = connection.getInputStream();
                    this.context.setAttribute("HTTP Status-Code", connection.getResponseCode());
                    // Only the plain-connection path calls onResponse, passing the status code and
                    // header fields.
                    parser.onResponse(connection.getResponseCode(), connection.getHeaderFields());
                    t = parser.parse(this.context, inputStream, getConnectionCharset());
                }
                // A successful parse ends the loop. An IOException goes to shouldRetry instead,
                // which either rethrows it or lets another attempt start.
                break;
            } catch (IOException ex) {
                if (!shouldRetry(retriedTimes, ex)) {
                    throw ex;
                }
            } finally {
                // Runs after every attempt, whether it succeeded or failed, so each attempt is
                // logged with the running attempt count.
                CloseUtils.close(inputStream);
                CloseUtils.close(connection);
                logRequest(realRequestUrl, requestHeaders, requestBody, parser, start, retriedTimes);
            }
        } while (true);
        return t;
    }

    /**
     * A new RestClientManager is built from the request config on each call. Requests with form
     * params go through postForm with the form content. All others go through postBody with
     * body.toString(), so that path needs a non-null body.
     */
    private Response<ResponseBody> executeRestRequest(String realRequestUrl) throws IOException {
        RestClientManager restClientManager = new RestClientManager(this.request.getConfig());
        HttpApi api = restClientManager.getRestClient().create(HttpApi.class);
        Response<ResponseBody> response;
        if (this.request.getFormParams().hasParams()) {
            response = api.postForm(realRequestUrl, getRequestHeaders(), this.request.getFormContent()).execute();
        } else {
            response = api.postBody(realRequestUrl, getRequestHeaders(), this.request.getBody().toString()).execute();
        }
        return response;
    }

    /**
     * Takes the text after "charset=". For example, "text/html; charset=UTF-8" finds the marker at
     * 11, and 11 + 8 = 19 gives "UTF-8". If the result is not a supported charset, the configured
     * charset name is returned.
     */
    private String getResponseCharset(Response<ResponseBody> response) {
        String contentTypeValue = response.getHeaders().get("Content-Type");
        String charset = contentTypeValue;
        if (!CipherNames.isEmpty(contentTypeValue)) {
            int startIdx = contentTypeValue.indexOf("charset=");
            charset = CipherNames.substring(contentTypeValue, startIdx + "charset=".length());
        }
        if (StringCodec.isCharsetSupported(charset)) {
            return charset;
        }
        return this.request.getConfig().getCharsetName();
    }

    /**
     * Checks for cancellation before opening, before connect and after connect. If
     * HttpsInitialiser fails, a plain IOException is thrown, which is not one of the types
     * shouldRetry excludes, so that failure can be retried.
     */
    private void openConnection(String url, int retriedTimes) throws IOException {
        URL realUrl = new URL(url);
        this.context.checkCanceled();
        if (this.request.isHttps()) {
            if (this.request.getConfig().useHttpsConnectionFactory()) {
                connection = HttpsConnectionFactory.openConnection(realUrl);
            } else {
                if (!HttpsInitialiser.getInstance().init()) {
                    throw new IOException("HttpsInitialiser init failed!");
                }
                this.connection = createHttpsConnection(realUrl);
            }
        } else {
            connection = (HttpURLConnection) realUrl.openConnection();
        }

        // Output must be enabled here, or writeRequestBody cannot obtain the output stream later.
        if (this.request.getBody() != null) {
            connection.setDoInput(true);
            connection.setDoOutput(true);
        }

        connection.setRequestMethod(this.request.getMethod().name());
        // With connect timeouts {5000, 10000}, attempt index 0 uses 5000, index 1 uses 10000, and
        // index 2 falls back to getConnectTimeout(). A value of zero or less leaves the
        // connection's own default.
        int connectTimeout = selectTimeout(this.request.getConfig().getConnectTimeout(),
                this.request.getConfig().getConnectTimeouts(),
                retriedTimes);
        if (connectTimeout > 0) {
            connection.setConnectTimeout(connectTimeout);
        }
        int readTimeout = selectTimeout(this.request.getConfig().getReadTimeout(),
                this.request.getConfig().getReadTimeouts(),
                retriedTimes);

        if (readTimeout > 0) {
            connection.setReadTimeout(readTimeout);
        }

        HttpBody body = this.request.getBody();
        long contentLength = body == null ? 0L : body.getContentLength();
        // Content-Length is set only for a positive length.
        if (contentLength > 0) {
            connection.setRequestProperty("Content-Length", String.valueOf(contentLength));
        }

        // addRequestProperty adds values rather than replacing them, so repeated header names keep
        // all their values on this path.
        for (HttpHeader header : this.request.getHeaders()) {
            connection.addRequestProperty(header.getName(), header.getValue());
        }
        // The configured Content-Type is used only when no request header supplied one.
        if (TextUtils.isEmpty(connection.getRequestProperty("Content-Type"))) {
            String contentType = this.request.getConfig().getContentType();
            connection.setRequestProperty("Content-Type", contentType);
        }
        connection.setInstanceFollowRedirects(followRedirects);
        this.context.checkCanceled();
        connection.connect();
        context.checkCanceled();
    }

    /**
     * Only when useAegisCertificate is set does this replace the socket factory and hostname
     * verifier, preferring the ones from SslOptions. Checked failures are logged with their cause
     * and rethrown as an IOException carrying a fixed message.
     */
    private HttpsURLConnection createHttpsConnection(URL realUrl) throws IOException {
        HttpsURLConnection httpsConnection = (HttpsURLConnection) realUrl.openConnection();
        if (this.request.getConfig().useAegisCertificate()) {
            try {
                SSLSocketFactory sslSocketFactory = SslOptions.getInstance().getSslSocketFactory();
                if (sslSocketFactory == null) {
                    sslSocketFactory = SslSocketFactories.getInstance(ContextHolder.getContext());
                }
                httpsConnection.setSSLSocketFactory(sslSocketFactory);
            } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException | IllegalAccessException | KeyManagementException e) {
                AppLogger.logErrorWithMessage("HttpClient", "SecureSSLSocketFactory init failed! : ", e);
                throw new IOException("SecureSSLSocketFactory init failed!");
            }

            HostnameVerifier msgVerifier = SslOptions.getInstance().getHostnameVerifier();
            if (msgVerifier == null) {
                msgVerifier = SslSocketFactories.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
            }
            httpsConnection.setHostnameVerifier(msgVerifier);
        }
        return httpsConnection;
    }

    /**
     * Does nothing without form params. It requires POST and no existing body, and then stores the
     * params as a UTF-8 StringEntity. Because the body is set on the request, a second execute2 on
     * the same request with form params fails the body check.
     */
    private void writeFormBody() throws IOException {
        RequestParams formParams = this.request.getFormParams();
        if (!formParams.hasParams()) {
            return;
        }
        if (HttpMethod2.POST != this.request.getMethod()) {
            throw new IOException("Form request but no POST method!");
        } else if (this.request.getBody() != null) {
            throw new IOException("Form request but with request body!");
        }
        String paramsStr = formParams.toString();
        this.request.setBody(new StringEntity(paramsStr, "UTF-8"));
    }

    /**
     * The query string is appended to a new string, and the request keeps its base URL, which is
     * what the non-debug log prints.
     */
    private String buildRequestUrl() {
        RequestParams queryParams = this.request.getParameters();
        if (!queryParams.hasParams()) {
            return this.request.getUrl();
        } else {
            return queryParams.append(this.request.getUrl());
        }
    }

    /**
     * Takes the text after "charset=" in Content-Type as the charset name. Otherwise it falls back
     * to the configured charset.
     */
    private String getConnectionCharset() {
        String contentTypeValue = connection.getContentType();
        String charset = null;
        if (!CipherNames.isEmpty(contentTypeValue)) {
            int startIdx = contentTypeValue.indexOf("charset=");
            // When Content-Type has no "charset=", charset stays null and the configured name is
            // used.
            if (startIdx >= 0) {
                charset = CipherNames.substring(contentTypeValue, startIdx + "charset=".length());
            }
        }
        if (StringCodec.isCharsetSupported(charset)) {
            return charset;
        }
        return this.request.getConfig().getCharsetName();
    }

    /**
     * Returns the body text for logging, or null when there is no body. The stream is closed even
     * if writeTo throws.
     */
    private String writeRequestBody() throws IOException {
        HttpBody body = this.request.getBody();
        if (body == null) {
            return null;
        }
        OutputStream outputStream = null;
        this.context.checkCanceled();
        try {
            outputStream = connection.getOutputStream();
            body.writeTo(outputStream);
        } finally {
            CloseUtils.close(outputStream);
        }
        this.context.checkCanceled();
        return body.toString();
    }

    /**
     * Collected in a HashMap, so a repeated header name keeps only its last value; used only for
     * the log text.
     */
    private String getRequestHeadersString() {
        HashMap<String, String> headerMap = new HashMap<>();
        for (HttpHeader header : this.request.getHeaders()) {
            headerMap.put(header.getName(), header.getValue());
        }
        return headerMap.toString();
    }

    /**
     * Collapses repeated names in the same way; this map is what the rest client sends.
     */
    private Map<String, String> getRequestHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        for (HttpHeader header : this.request.getHeaders()) {
            headerMap.put(header.getName(), header.getValue());
        }
        return headerMap;
    }

    /**
     * With maxRetryTimes 2, failures on attempts 1 and 2 may retry, and after attempt 3 the check
     * 3 > 2 stops, so there are at most three attempts. Canceled requests, unknown hosts, connect
     * failures and SSL errors are never retried.
     */
    private boolean shouldRetry(int retriedTimes, IOException ioException) {
        if (retriedTimes > this.request.getConfig().getMaxRetryTimes()) {
            return false;
        } else {
            if (this.context.isCanceled()) {
                return false;
            }
        }
        return !(ioException instanceof UnknownHostException) &&
                !(ioException instanceof ConnectException) &&
                !(ioException instanceof SSLException);
    }

    /**
     * Without debug logging, only the method and base URL are written. With debug, the full URL,
     * headers, body and the parser's text are added.
     */
    private synchronized void logRequest(String realRequestUrl, String requestHeaders,
                                         String requestBody, HttpResponseParser<?> parser, long start, int retriedTimes) {
        StringBuilder builder = new StringBuilder(LOG_BUILDER_CAPACITY);
        if (!AppLogger.isDebugEnabled()) {
            builder.append(this.request.getMethod()).append(SPACE).append(this.request.getUrl()).append(LINE_SEPARATOR);
        } else {
            builder.append(this.request.getMethod()).append(SPACE).append(realRequestUrl).append(LINE_SEPARATOR);
            builder.append("HttpClient: request headers: ").append(requestHeaders).append(LINE_SEPARATOR);
            builder.append("HttpClient: request body: ").append(requestBody).append(LINE_SEPARATOR);
            builder.append("HttpClient: response: ").append(parser).append(LINE_SEPARATOR);
        }

        if (retriedTimes > 1) {
            builder.append("HttpClient: ").append("retried ").append(retriedTimes).append(" times ");
        }
        long timeSpent = System.currentTimeMillis() - start;
        builder.append("HttpClient: ").append("and spent ").append(timeSpent).append(" ms.");
        if (this.request.getConfig().useAegisCertificate() && this.request.isHttps()) {
            builder.append(" https connection use aegis certificate.");
        }

        String dataForPrintln = builder.toString();
        // For 7200 characters, max is 2, so pieces 0–3500, 3500–7000 and 7000–7200 are logged.
        int max = dataForPrintln.length() / MAX_LOG_CHUNK;
        for (int i = 0; i <= max; ++i) {
            int start_ = i * MAX_LOG_CHUNK;
            int end_ = (i + 1) * MAX_LOG_CHUNK;
            end_ = end_ > dataForPrintln.length() ? dataForPrintln.length() : end_;
            AppLogger.logInfo("HttpClient", CipherNames.cutString(dataForPrintln, start_, end_));
        }
    }

    /**
     * Uses the per-attempt entry when the array is non-empty and the index falls inside it;
     * otherwise it uses the single default.
     */
    private int selectTimeout(int defaultTime, int[] timeoutArray, int index) {
        return !ArrayUtils2.isEmpty(timeoutArray) && index < timeoutArray.length ? timeoutArray[index] : defaultTime;
    }
}

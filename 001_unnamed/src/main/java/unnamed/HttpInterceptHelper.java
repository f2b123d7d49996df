/*
 * Sits between HTTP callers and two optional plug-ins: an HttpInterceptor that may hold requests
 * back, and an HttpMonitor that is told about request lifecycle and error points. A caller passes
 * its HttpProcessor and event to doIntercept, which records the pair in pendingCallbacks under
 * lock and then hands the event to the interceptor with this helper as the processor. When the
 * interceptor later fails an event, failPending or failPendingWithError here removes the recorded
 * pair and forwards the call to the caller's processor. The do* monitor methods only forward to
 * httpMonitor, logging and doing nothing else when none is set.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLProtocolException;

public final class HttpInterceptHelper implements HttpProcessor{
    public HttpInterceptor httpInterceptor;

    public HttpMonitor httpMonitor;

    public static final String TAG = "HttpInterceptHelper";

    /**
     * One shared instance, so interceptor, monitor and pending map are process-wide; setters
     * replace them for every caller.
     */
    public static final HttpInterceptHelper INSTANCE = new HttpInterceptHelper();


    /**
     * Guards pendingCallbacks, which a plain HashMap cannot do alone when events are added and
     * failed from different threads.
     */
    public final Object lock = new Object();

    //等待拦截结果的事件及其处理器
    public Map<HttpEvent, HttpProcessor> pendingCallbacks = new HashMap<>();

    public static HttpInterceptHelper getInstance() {
        return INSTANCE;
    }


    public void setHttpInterceptor(HttpInterceptor httpInterceptor) {
        this.httpInterceptor = httpInterceptor;
    }

    /**
     * The pair is stored before intercept is called, so an interceptor that fails the event at
     * once, even on the same thread, still finds its processor. Null processor or event, or no
     * interceptor, returns without storing anything.
     */
    public void doIntercept(HttpProcessor httpProcessor, HttpEvent event) {
        if (httpProcessor == null) {
            Logger2.logWarn(TAG, "doIntercept, invalid httpProcessor, it is null...");
            return;
        }

        if (event == null) {
            Logger2.logWarn(TAG, "doIntercept, invalid event, it is null...");
            return;
        }

        if (null == httpInterceptor) {
            Logger2.logInfo(TAG, "doIntercept, no http interceptor, continue to send http request.");
            return;
        }

        synchronized (lock) {
            pendingCallbacks.put(event, httpProcessor);
        }

        httpInterceptor.intercept(this, event);
    }

    /**
     * Returns false when the event is null or no interceptor is set; otherwise the interceptor
     * alone decides.
     */
    public boolean isIntercept(HttpEvent event) {
        if (event == null) {
            Logger2.logWarn(TAG, "isIntercept, invalid event, it is null...");
            return false;
        }

        if (null == httpInterceptor) {
            Logger2.logDebugExternal(TAG, "isIntercept, no http interceptor, continue to send http request.");
            return false;
        }

        return httpInterceptor.isIntercept(event);
    }


    /**
     * Drops the local record first, then lets the interceptor forget the event too; a later
     * failPending for it then reaches no processor.
     */
    public void removeIntercept(HttpEvent event) {
        if (event == null) {
            return;
        }

        synchronized (lock) {
            pendingCallbacks.remove(event);
        }

        if (null != httpInterceptor) {
            httpInterceptor.removeIntercept(event);
        }
    }


    public void setHttpMonitor(HttpMonitor httpMonitor) {
        this.httpMonitor = httpMonitor;
    }


    /**
     * This and each later do* method pass the request, plus any exception, to the matching
     * HttpMonitor callback; with no monitor they only log.
     */
    public void doHttpStart(HttpRequest5 request5) {
        if (null == httpMonitor) {
            Logger2.logInfo(TAG, "doHttpStart, httpMonitor is null.");
            return;
        }

        httpMonitor.onHttpStart(request5);
    }

    public void doHttpFinish(HttpRequest5 request5) {
        if (null == httpMonitor) {
            Logger2.logInfo(TAG, "doHttpFinish, httpMonitor is null.");
            return;
        }

        httpMonitor.onHttpFinish(request5);
    }

    public void doParameterExceptionStart(HttpRequest5 request5, EmptyResultException e) {
        if (null == httpMonitor) {
            Logger2.logInfo(TAG, "doParameterException, httpMonitor is null.");
            return;
        }
        httpMonitor.onParameterExceptionStart(request5, e);

    }

    public void doParameterExceptionFinish(HttpRequest5 request5, EmptyResultException e) {
        if (null == httpMonitor) {
            Logger2.logInfo(TAG, "doParameterException, httpMonitor is null.");
            return;
        }
        httpMonitor.onParameterExceptionFinish(request5, e);

    }

    public void doNullResponse(HttpRequest5 request5) {
        if (null == httpMonitor) {
            Logger2.logInfo(TAG, "doNullRsp, httpMonitor is null.");
            return;
        }
        httpMonitor.onNullResponse(request5);

    }

    public void doHttpTimeOut(HttpRequest5 request5, SocketTimeoutException e) {
        if (null == httpMonitor) {
            Logger2.logInfo(TAG, "doHttpTimeOut, httpMonitor is null.");
            return;
        }
        httpMonitor.onHttpTimeOut(request5, e);
    }

    public void doHttpAbort(HttpRequest5 request5, AbortException e) {
        if (null == httpMonitor) {
            Logger2.logInfo(TAG, "doHttpAbort, httpMonitor is null.");
            return;
        }
        httpMonitor.onHttpAbort(request5, e);
    }

    public void doSSLProtocolException(HttpRequest5 request5, SSLProtocolException e) {
        if (null == httpMonitor) {
            Logger2.logInfo(TAG, "doSSLProtocolException, httpMonitor is null.");
            return;
        }
        httpMonitor.onSSLProtocolException(request5, e);
    }

    public void doSessionExpiredException(HttpRequest5 request5, SessionExpiredException e) {
        if (null == httpMonitor) {
            Logger2.logInfo(TAG, "doSessionExpiredException, httpMonitor is null.");
            return;
        }
        httpMonitor.onSessionExpiredException(request5, e);
    }

    public void doIOException(HttpRequest5 request5, IOException e) {
        if (null == httpMonitor) {
            Logger2.logInfo(TAG, "doIOException, httpMonitor is null.");
            return;
        }
        httpMonitor.onIOException(request5, e);
    }

    public void doException(HttpRequest5 request5, Exception e) {
        if (null == httpMonitor) {
            Logger2.logInfo(TAG, "doException, httpMonitor is null.");
            return;
        }
        httpMonitor.onException(request5, e);
    }

    public void doThrowable(HttpRequest5 request5, Throwable e) {
        if (null == httpMonitor) {
            Logger2.logInfo(TAG, "doThrowable, httpMonitor is null.");
            return;
        }
        httpMonitor.onThrowable(request5, e);
    }

    /**
     * A null event means fail everything pending, not one request.
     */
    @Override
    public void failPending(HttpEvent event) {
        if (event == null) {
            failAllPending();
            return;
        }

        HttpProcessor httpProcessor;
        synchronized (lock) {
            // Lookup and removal happen under one lock, so if two threads fail the same event only
            // one gets the processor and it is called once.
            httpProcessor = pendingCallbacks.get(event);
            pendingCallbacks.remove(event);
        }

        // An event never registered, or already failed or removed, finds null here and is ignored.
        if (httpProcessor != null) {
            httpProcessor.failPending(event);
        }
    }

    @Override
    public void failPendingWithError(HttpEvent event, int errorCode, String errorMsg) {
        if (event == null) {
            failAllPendingWithError(errorCode, errorMsg);
            return;
        }

        HttpProcessor httpProcessor;
        synchronized (lock) {
            httpProcessor = pendingCallbacks.get(event);
            pendingCallbacks.remove(event);
        }

        if (httpProcessor != null) {
            httpProcessor.failPendingWithError(event, errorCode, errorMsg);
        }
    }

    /**
     * Works on a snapshot taken under lock, then calls processors outside it so other threads are
     * not blocked while callbacks run. Example: pending A→p1 and B→p2; p1 gets A and p2 gets B, in
     * HashMap order, and the map ends empty.
     */
    private void failAllPendingWithError(int error, String label) {
        Set<Map.Entry<HttpEvent, HttpProcessor>> entries;
        synchronized (lock) {
            // 先复制再清空，避免清空后视图为空
            entries = new HashMap<>(pendingCallbacks).entrySet();
            pendingCallbacks.clear();
        }

        for (Map.Entry<HttpEvent, HttpProcessor> entry : entries) {
            HttpEvent event = entry.getKey();
            HttpProcessor httpProcessor = entry.getValue();
            httpProcessor.failPendingWithError(event, error, label);
        }
    }

    /**
     * Same snapshot-then-clear pattern as failAllPendingWithError, but calls failPending with no
     * error code or message.
     */
    private void failAllPending() {
        Set<Map.Entry<HttpEvent, HttpProcessor>> entries;
        synchronized (lock) {
            // 先复制再清空，避免清空后视图为空
            entries = new HashMap<>(pendingCallbacks).entrySet();
            pendingCallbacks.clear();
        }

        for (Map.Entry<HttpEvent, HttpProcessor> entry : entries) {
            HttpEvent event = entry.getKey();
            HttpProcessor httpProcessor = entry.getValue();
            httpProcessor.failPending(event);
        }
    }
}

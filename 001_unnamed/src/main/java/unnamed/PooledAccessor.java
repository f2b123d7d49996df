/*
 * Runs one HTTP request on a thread pool and reports the outcome to a ViewHolderBinder. execute
 * checks its inputs and the network state, registers the accessor in RUNNING_REQUESTS under the
 * request UUID, and then either submits it or passes it to HttpInterceptHelper, with this accessor
 * as the listener. run sends the request through the HttpExecutor and hands a response to
 * populate; otherwise it maps the failure to a numeric code for bindItem. Its finally block
 * removes the registry entry and restores the thread priority. abortEvent uses the same registry
 * to flag a running request's message context as aborted.
 */
package unnamed;

import android.os.Process;

import com.huawei.hvi.ability.util.network.NetworkStartup;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLProtocolException;

/**
 * runs a HTTP request by {@link Future} and does the request callback to the bound
 * component upon request completion happens in worker thread.
 *
 */
public class PooledAccessor<E extends InnerEvent, R extends CacheableResponse>
        implements Runnable, EventListener2 {
    public static final String TAG = "PooledAccessor";
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * The worker count is the CPU count minus one, clamped to the range 2 to 4. One CPU gives 2,
     * four CPUs give 3 and eight CPUs give 4.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * A fixed-size pool with an unbounded queue, so tasks beyond the core threads wait instead of
     * being rejected. The zero keep-alive has no effect because the core and maximum sizes match.
     * submitToPool uses this pool by default.
     */
    public static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(
            CORE_POOL_SIZE, CORE_POOL_SIZE,
            0, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * A separate pool with the same sizing as POOL, so work placed on it does not queue behind
     * POOL's tasks.
     */
    public static final ThreadPoolExecutor SECONDARY_POOL = new ThreadPoolExecutor(
            CORE_POOL_SIZE, CORE_POOL_SIZE,
            0, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    public static final int PRIORITY_POOL_SIZE = 3;

    /**
     * Three fixed threads with an unbounded queue, sized independently of the CPU count.
     */
    public static final ThreadPoolExecutor HIGH_PRIORITY_POOL = new ThreadPoolExecutor(
            PRIORITY_POOL_SIZE, PRIORITY_POOL_SIZE,
            0, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /*Map contains all running requests*/
    public static final Map<String, PooledAccessor<?, ?>> RUNNING_REQUESTS =
            Collections.synchronizedMap(new HashMap<String, PooledAccessor<?, ?>>());
    /**
     * When this is null, submitToPool falls back to POOL.
     */
    public ExecutorService customExecutor;
    public final ViewHolderBinder<E, R> callback;
    public E request;
    public HttpExecutor<E, R> requestExecutor;
    /**
     * Read on the worker thread inside run, so set it before calling execute.
     */
    public boolean highPriority;

    /**
     * constructor
     *
     * @param request         the request data to be sent
     * @param requestExecutor the executor runs the HTTP request in worker thread
     * @param callback        the listener interested in this request's callback
     */
    public PooledAccessor(E request,
                          HttpExecutor<E, R> requestExecutor,
                          ViewHolderBinder<E, R> callback) {
        this.request = request;
        this.requestExecutor = requestExecutor;
        this.callback = callback;
    }

    /**
     * abort a running event by its unique ID: its intercept is removed and its message context
     * is marked as aborted.
     *
     * @param eventId the unique event ID
     * @return {@code true} if the event is running and its message context could be marked
     * as aborted, otherwise return {@code false}
     */
    public static boolean abortEvent(String eventId) {
        // Only requests that execute registered and that have not yet been removed can be aborted.
        // Removal happens in run's finally block, on rejection and on intercept failure.
        PooledAccessor<?, ?> runningRequest = RUNNING_REQUESTS.get(eventId);
        if (runningRequest == null) {
            return false;
        } else {
            // The intercept is removed before the context is checked, so it is dropped even when
            // this method returns false.
            HttpInterceptHelper.getInstance().removeIntercept(runningRequest.request);
            BaseResource messageContext = null;
            if (runningRequest.requestExecutor != null) {
                messageContext = runningRequest.requestExecutor.getMessageContext();
            }
            if (messageContext != null) {
                // The abort is only a flag on the shared message context. run's AbortException
                // branch traces and logs the abort without calling bindItem.
                messageContext.setAttribute("aborted", Boolean.TRUE);
            } else {
                AppLogger.logWarn("HttpClient", "messageContext is null,abandon this abort.");
                AppLogger.logDebugExternal("PooledAccessor", "abandon abort event:" + eventId);
                return false;
            }
            AppLogger.logDebugExternal("PooledAccessor", "success abort event:" + eventId);
            return true;
        }
    }

    private boolean isLocalRequest(InnerEvent request) {
        // Code 1001 marks a local request, which skips both the network check and interception in
        // execute.
        return request.getCode() == 1001;
    }

    private void submitToPool() {
        // Every submission, whether direct or after interception, is counted under config type 1
        // and keyed by the interface name.
        InvokeStatManager.getInstance().addInvokeRecord(1, request.getInterfaceName());
        ExecutorService pool = customExecutor != null ? customExecutor : POOL;
        AppLogger.logDebugExternal("PooledAccessor", "gotoSubmit is custom pool: " + (customExecutor == null));
        try {
            // POOL's unbounded queue rejects work only after shutdown. A custom executor can also
            // reject work when it is saturated.
            Future<?> future = pool.submit(this);
            if (future.isCancelled()) {
                AppLogger.logWarn("PooledAccessor", "submit task,  Future is cancelled");
            }
        } catch (RejectedExecutionException e) {
            AppLogger.logError("PooledAccessor", "gotoSubmit Rejected!");
            // A rejected task never reaches run, so its registry entry is removed here and the
            // caller gets code -2.
            RUNNING_REQUESTS.remove(request.getUuid());
            callback.bindItem(request, -2);
        }
    }

    /**
     * submits the request to its pool; a request that is not local is checked by the network
     * state first and, if intercepted, is handed to the intercept helper before submitting.
     */
    public void execute() {
        // If any of the three collaborators is missing, nothing is registered and the callback is
        // never called.
        if ((request == null) || (callback == null) || (requestExecutor == null)) {
            AppLogger.logWarn("HttpClient", "event,callback or sender is null. This request will not"
                    + " submitted.");
            return;
        }

        // Offline requests that are not local fail fast with code -4, before they are registered.
        if (!NetworkStartup.isNetworkConnected() && !isLocalRequest(request)) {
            AppLogger.logWarn("HttpClient", "net work is not conn!");
            callback.bindItem(request, -4);
            return;
        }
        // The request is registered before submission or interception so that abortEvent can find
        // it while it is queued or being intercepted.
        RUNNING_REQUESTS.put(request.getUuid(), this);
        if (isLocalRequest(request)) {
            submitToPool();
        } else if (HttpInterceptHelper.getInstance().isIntercept(request)) {
            AppLogger.logInfo("PooledAccessor", "http intercept start: " + request.getInterfaceName());
            // This accessor is passed as the listener: onInterceptSuccess submits it to the pool,
            // and onInterceptFailed reports code 1.
            HttpInterceptHelper.getInstance().doIntercept(this, request);
        } else {
            submitToPool();
        }
    }

    /**
     * 设置任务优先级
     *
     * @param isHighPriority 为true时任务线程以THREAD_PRIORITY_FOREGROUND(-2)的优先级运行
     */
    public void setHighPriority(boolean isHighPriority) {
        // Applies only while run executes. run restores the thread's previous priority afterwards,
        // so pooled threads are not left boosted.
        highPriority = isHighPriority;
    }

    /**
     * 指定线程池
     *
     * @param enqueuePool Http请求将在指定的线程池上运行，默认值为POOL
     */
    public void setExecutor(ExecutorService enqueuePool) {
        // submitToPool reads this when it submits, so it must be set before execute.
        this.customExecutor = enqueuePool;
    }

    @Override
    public void run() {
        // Pool threads are reused, so the starting priority is saved here and restored in the
        // finally block.
        int originalPriority = Process.getThreadPriority(Process.myTid());
        if (highPriority) {
            AppLogger.logInfo(TAG, "run isHighPriority is true");
            Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
        }
        // One trace is shared by every helper hook in this run. The finally block closes it with
        // the request, the response and the message context.
        RequestTrace requestTrace = new RequestTrace();
        requestTrace.setRequest(request);
        HttpInterceptHelper.getInstance().doHttpStart(requestTrace);
        R response = null;
        String key = request.getUuid();
        try {
            response = requestExecutor.send(request);
            BaseResource baseResource = requestExecutor.getMessageContext();
            if (baseResource != null) {
                // The message context is notified of the response before the callback sees it.
                baseResource.onResponse();
            }
            // A null response without an exception is treated as a generic failure with code -2,
            // and its intercept is removed.
            if (response != null) {
                callback.populate(request, response);
            } else {
                AppLogger.logWarn("HttpClient", "Inner response null " + key);
                HttpInterceptHelper.getInstance().removeIntercept(requestTrace);
                callback.bindItem(request, -2);
            }
        } catch (HttpRetryException ex) {
            AppLogger.logErrorWithMessage("HttpClient", "SpecParameterException " + key, ex);
            HttpInterceptHelper.getInstance().doParameterExceptionFinish(requestTrace, ex);
            // This exception carries its own code, which goes straight to the callback; the other
            // branches use fixed codes.
            callback.bindItem(request, ex.getCode());

        } catch (EmptyListException ex) {
            AppLogger.logErrorWithMessage("HttpClient", "ParameterException " + key, ex);
            HttpInterceptHelper.getInstance().doParameterExceptionStart(requestTrace, ex);
            callback.bindItem(request, 900012);
        } catch (AbortException ex) {
            HttpInterceptHelper.getInstance().doHttpAbort(requestTrace, ex);
            // No bindItem call here, so an aborted request gets no callback, only the abort hook
            // and this log line.
            AppLogger.logWarn("HttpClient", "Http-AbortRuntimeException " + key + " aborted.");
        } catch (SocketTimeoutException ex) {
            // Catch order matters. SocketTimeoutException and SSLProtocolException are subclasses
            // of IOException, so they must come before the IOException branch. That branch maps
            // the remaining I/O failures to 900000, the same code used for SSL errors.
            AppLogger.logErrorWithMessage("HttpClient", "Http-TimeOutException " + key, ex);
            HttpInterceptHelper.getInstance().doHttpTimeOut(requestTrace, ex);
            callback.bindItem(request, 900004);
        } catch (SSLProtocolException ex) {
            AppLogger.logErrorWithMessage("HttpClient", "Https-SSLProtocolException " + key, ex);
            HttpInterceptHelper.getInstance().doSSLProtocolException(requestTrace, ex);
            callback.bindItem(request, 900000);
        } catch (SessionExpiredException ex) {
            AppLogger.logErrorWithMessage("HttpClient", "Http-SessionExpiredException " + key, ex);
            HttpInterceptHelper.getInstance().doSessionExpiredException(requestTrace, ex);
            callback.bindItem(request, 900008);
        } catch (IOException ex) {
            AppLogger.logErrorWithMessage("HttpClient", "Http-IOException " + key, ex);
            HttpInterceptHelper.getInstance().doIOException(requestTrace, ex);
            callback.bindItem(request, 900000);
         /* Detect unchecked exception */
        } catch (Exception ex) {
            AppLogger.logErrorWithMessage("HttpClient", "Http-Exception " + key, ex);
            HttpInterceptHelper.getInstance().doException(requestTrace, ex);
            callback.bindItem(request, -2);
        } catch (Throwable th) {
            // Errors that are not Exceptions, such as OutOfMemoryError, still reach the callback
            // with -2 instead of escaping the pool thread.
            AppLogger.logErrorWithMessage("HttpClient", "Http-Throwable " + key, th);
            HttpInterceptHelper.getInstance().doThrowable(requestTrace, th);
            callback.bindItem(request, -2);
        } finally {
            // Cleanup runs on success, failure and every caught error. The registry entry is
            // removed so abortEvent no longer finds it, the trace is closed and the priority is
            // restored.
            RUNNING_REQUESTS.remove(key);
            requestTrace.finish(request, response, requestExecutor.getMessageContext());
            HttpInterceptHelper.getInstance().doHttpFinish(requestTrace);
            Process.setThreadPriority(originalPriority);
        }
    }

    @Override
    public void onInterceptSuccess(InnerEvent event) {
        AppLogger.logInfo(TAG, "http intercept finish, request process success. ");
        // Interception has passed, so the request goes to the pool the same way an unintercepted
        // one would.
        submitToPool();
    }

    @Override
    public void onInterceptFailed(InnerEvent event, int errorCode, String errorMsg) {
        AppLogger.logWarn(TAG, "http intercept finish, request process failed. errorCode: " + errorCode + ", errorMsg: " + errorMsg);
        // The request never runs, so its registry entry is removed here. Code 1 is reported
        // whatever the helper's errorCode was.
        RUNNING_REQUESTS.remove(request.getUuid());
        callback.bindItem(request, 1);
    }
}

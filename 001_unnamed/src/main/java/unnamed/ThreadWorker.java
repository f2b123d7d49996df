/*
 * Runs tasks on one HandlerThread that is created on demand and can quit after sitting idle. post
 * starts the thread if needed, cancels any pending idle message and queues the task as MSG_RUN for
 * the handler, whose callback is mCallback, a WorkerCallback. submit gives CallableTask a Handler
 * bound to the caller's thread plus the result callback, while submitAndWait blocks the caller
 * until the result is ready or the timeout passes. The thread, handler and start count are guarded
 * by mLock.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import androidx.annotation.GuardedBy;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 空闲一段时间后自动退出的工作线程
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ThreadWorker {
    @GuardedBy("mLock")
    public HandlerThread mThread;
    public final Object mLock = new Object();
    public final String threadName;
    public final int threadPriority;
    /**
     * Delay in milliseconds that runThenIdle passes to sendMessageDelayed for the idle message.
     */
    public final int idleDelay;
    /**
     * Incremented each time post creates a new thread; tests read it through getStartCount.
     */
    @GuardedBy("mLock")
    public int startCount;


    @GuardedBy("mLock")
    public Handler mHandler;
    public ThreadWorker(String name, int priority, int delay) {
        this.threadName = name;
        this.threadPriority = priority;
        this.idleDelay = delay;
        this.startCount = 0;
    }

    @VisibleForTesting
    public boolean isRunning() {
        synchronized (mLock) {
            return mThread != null;
        }
    }

    @VisibleForTesting
    public int getStartCount() {
        synchronized (mLock) {
            return startCount;
        }
    }

    private void post(Runnable task) {
        synchronized (mLock) {
            // A null thread means the worker never started or quitThread released it, so a new
            // thread, a handler on its looper and a count increment follow.
            if (mThread == null) {
                mThread = new HandlerThread(threadName, threadPriority);
                mThread.start();
                mHandler = new Handler(mThread.getLooper(), mCallback);
                startCount++;
            }
            // 取消等待中的空闲退出
            mHandler.removeMessages(MSG_IDLE);
            Message msg = mHandler.obtainMessage(MSG_RUN, task);
            mHandler.sendMessage(msg);
        }
    }

    public <T> void submit(Callable<T> callable, ResultCallback<T> result) {
        // new Handler() binds to the calling thread's Looper, so submit must be called from a
        // thread that has one, such as the main thread.
        Handler dispatcherHandler = new Handler();
        Runnable runner = new CallableTask(this, callable, dispatcherHandler, result);
        post(runner);
    }

    public void runThenIdle(Runnable runnable) {
        // Runs the task on the calling thread first, then restarts the idle countdown; mHandler
        // must be non-null here, so this holds only while the worker thread exists.
        runnable.run();
        synchronized (mLock) {
            mHandler.removeMessages(MSG_IDLE);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_IDLE), idleDelay);
        }
    }

    /**
     * Message codes: MSG_IDLE is the delayed idle timeout, and MSG_RUN carries a Runnable in obj.
     */
    public static final int MSG_IDLE = 0;
    public static final int MSG_RUN = 1;

    public Handler.Callback mCallback = new WorkerCallback(this);

    public static interface ResultCallback<T> {
        void onResult(T result);
    }



    public void quitThread() {
        synchronized (mLock) {
            // A queued MSG_RUN means more work arrived after the idle timer was set, so the thread
            // is kept; otherwise it quits and both references are cleared so the next post starts
            // afresh.
            if (mHandler.hasMessages(MSG_RUN))
                return/* in running, nothing */;
            mThread.quit();
            mThread = null;
            mHandler = null;
        }
    }

    public <T> T submitAndWait(Callable<T> callable, int timeout) throws InterruptedException {
        // Each call gets its own lock, condition and flags, shared only with its CallableRunner,
        // so concurrent waits do not interfere.
        final ReentrantLock lock = new ReentrantLock();
        final Condition completed = lock.newCondition();
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicBoolean pending = new AtomicBoolean(true);

        Runnable runner = new CallableRunner(this, result, callable, lock, pending, completed);
        post(runner);
        // wait
        lock.lock();

        try {
            // The task may already have finished between post and taking the lock, in which case
            // no waiting is needed.
            if (!pending.get()) {
                return result.get();
            }
            long restWaitNano = TimeUnit.MILLISECONDS.toNanos(timeout);
            do {
                try {
                    // awaitNanos returns the time left, so an early wakeup loops with the
                    // remaining budget; for example, a 500 ms timeout woken after 200 ms waits
                    // about 300 ms more.
                    restWaitNano = completed.awaitNanos(restWaitNano);
                } catch (InterruptedException ex) {
                    // not care
                }
                if (!pending.get()) {
                    return result.get();
                }

            } while (restWaitNano > 0);
            // Running out of time with the task still pending is reported as an
            // InterruptedException with the message timeout; the task is not cancelled here.
            throw new InterruptedException("timeout");
        } finally {
            lock.unlock();
        }
    }
}

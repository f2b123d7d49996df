package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * ResponseRunnable: the runnable for feedback.<br>
 * The result is handled on the looper of the constructing thread, if it has one.
 */
public abstract class ResponseRunnable implements Runnable {
    /**
     * Holds only the latest bundle; a second post before a queued run overwrites it, so both runs
     * see the newer bundle.
     */
    public Bundle pendingArgs = null;
    public boolean enabled = true;
    public Handler handler = null;

    /**
     * ResponseRunnable: construct with default argument.<br>
     * If the current thread has a looper, then initiate the handler.
     */
    public ResponseRunnable() {
        // new Handler() binds to this thread's looper and fails without one; with no looper,
        // results are handled synchronously in post.
        if (Looper.myLooper() != null) {
            handler = new Handler();
        }
    }

    /**
     * handleResult: handle the arguments.
     * @param bundle Bundle
     */
    public abstract void handleResult(Bundle bundle);

    /**
     * post: Main entry.<br>
     * Determine handle the bundle by the calling thread, or by the handler's thread.<br>
     * if a handler was initiated, post to it; otherwise, just call handleResult method directly.<br>
     * @param bundle Bundle
     */
    public final void post(Bundle bundle) {
        try {
            pendingArgs = bundle;
            // Disabling stops new posts, but runs already queued still call handleResult because
            // run does not check enabled.
            if (enabled) {
                if (handler != null) {
                    handler.post(this);
                } else {
                    handleResult(bundle);
                }
            }
        } catch (Throwable th) {
            // Throwables from a direct handleResult call are logged and swallowed here.
            AccountLog.e("ResReqHandler", "Throwable", true);
        }
    }

    /**
     * disable: disable this function.<br>
     * Disable the result handling process.
     */
    public final void disable() {
        enabled = false;
    }

    @Override
    public final void run() {
        handleResult(pendingArgs);
    }
}

/*
 * Gives subclasses two hooks, one for handled and one for uncaught exceptions, reached only
 * through final wrappers that log an info line and then call the hook. Because the wrappers are
 * final, subclasses cannot skip this logging.
 */
package unnamed;

/**
 * Logs and dispatches handled and uncaught exceptions to subclasses.
 *
 */
public abstract class BaseExceptionHandler {
    public static final String TAG = "ExceptionHandler";

    public abstract void handleException(Throwable e);

    public abstract void handleUncaughtException(Thread t, Throwable e);

    public final void bandageException(Throwable e) {
        LogUtils.i(TAG, "bandageExceptionHappened ");

        // A Throwable thrown by the hook is caught and logged without its details, so a failing
        // handler never propagates out of either wrapper.
        try {
            this.handleException(e);
        } catch (Throwable ex) {
            LogUtils.e(TAG, "bandageExceptionHappened");
        }

    }

    public final void dispatchUncaughtException(Thread t, Throwable e) {
        LogUtils.i(TAG, "uncaughtExceptionHappened ");

        try {
            this.handleUncaughtException(t, e);
        } catch (Throwable ex) {
            LogUtils.e(TAG, "uncaughtExceptionHappened");
        }

    }
}

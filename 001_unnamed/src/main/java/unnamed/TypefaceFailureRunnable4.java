/*
 * Holds a font load task and an int failure reason, and when run passes that reason to the task's
 * callback through onTypefaceRequestFailed.
 */
package unnamed;

public class TypefaceFailureRunnable4 implements Runnable {
    public final FontLoadTask fontLoadTask;
    public final int reason;

    public TypefaceFailureRunnable4(final FontLoadTask fontLoadTask, final int reason) {
        this.fontLoadTask = fontLoadTask;
        this.reason = reason;
    }

    @Override
    public void run() {
        fontLoadTask.callback.onTypefaceRequestFailed(reason);
    }
}

/*
 * Runnable that reports a failed typeface request, with code -3, to the callback held by the given
 * font load task.
 */
package unnamed;

public class TypefaceFailureTask implements Runnable {
    public final FontLoadTask fontLoadTask;

    public TypefaceFailureTask(FontLoadTask fontLoadTask) {
        this.fontLoadTask = fontLoadTask;
    }

    @Override
    public void run() {
        fontLoadTask.callback.onTypefaceRequestFailed(-3);
    }
}

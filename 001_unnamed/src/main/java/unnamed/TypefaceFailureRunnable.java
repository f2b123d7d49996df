/*
 * Runnable that reports a failed typeface request to the font task's callback with code -1.
 */
package unnamed;

public class TypefaceFailureRunnable implements Runnable{
    public final FontLoadTask task;
    public TypefaceFailureRunnable(FontLoadTask task){
        this.task=task;
    }

    @Override
    public void run() {
        this.task.callback.onTypefaceRequestFailed(-1);
    }
}

/*
 * Reports a failed typeface request to the load task's callback with code -2.
 */
package unnamed;

public class TypefaceFailureRunnable2 implements Runnable {

	public final FontLoadTask task;

	public TypefaceFailureRunnable2(FontLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.onTypefaceRequestFailed(-2);
	}
}

/*
 * Ties an ErrorHandler to one Description2 and forwards lifecycle events for it. Errors are
 * wrapped in Failure2 with the description. A BaseCompositeException is unpacked and each error
 * inside it is reported on its own; because this recurses through reportError, nested composites
 * are flattened too.
 */
package unnamed;

public class TaskReporter {
	public final ErrorHandler dispatcher;

	public final Description2 description;

	public TaskReporter(ErrorHandler dispatcher, Description2 description) {
		this.dispatcher = dispatcher;
		this.description = description;
	}

	private void dispatchCompositeError(BaseCompositeException composite) {
		for (Throwable th : composite.getErrors()) {
			reportError(th);
		}
	}

	public void reportStart() {
		dispatcher.notifyStarted(description);
	}

	public void reportStop() {
		dispatcher.notifyStopped(description);
	}

	public void reportError(Throwable error) {
		if (error instanceof BaseCompositeException) {
			dispatchCompositeError((BaseCompositeException) error);
		} else {
			dispatcher.notifyError(new Failure2(description, error));
		}
	}

	public void reportPause() {
		dispatcher.notifyPaused(description);
	}

	public void reportFinish() {
		dispatcher.notifyFinished(description);
	}

	public void reportCancel() {
		dispatcher.notifyCancelled(description);
	}

	/**
	 * Assumption failures go to notifyResult rather than notifyError.
	 */
	public void reportResult(AssumptionFailure failure) {
		dispatcher.notifyResult(new Failure2(description, failure));
	}

}

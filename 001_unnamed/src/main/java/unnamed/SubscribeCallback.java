/*
 * Subscriber built on the given ErrorHandler as its enclosing instance; accepting a tracker passes
 * the stored payload to that tracker's onFinish.
 */
package unnamed;

public class SubscribeCallback extends ErrorHandler.Subscriber {
	public final ErrorHandler handler;
	public final Chain2 payload;

	public SubscribeCallback(ErrorHandler handler, Chain2 payload) {
		handler.super();
		this.handler = handler;
		this.payload = payload;
	}

	@Override
	public void accept(EventVisitor tracker) throws Exception {
		tracker.onFinish(payload);
	}
}

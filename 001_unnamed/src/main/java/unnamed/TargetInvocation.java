/*
 * ThrowingRunnable3 whose run passes the stored target to consumer.dispatch, letting any Throwable
 * from dispatch propagate.
 */
package unnamed;

public class TargetInvocation extends ThrowingRunnable3 {

    public final DispatchContext consumer;
    public final Object target;

    public TargetInvocation(DispatchContext consumer, Object target) {
        this.consumer = consumer;
        this.target = target;
    }

    @Override
    public void run() throws Throwable {
        consumer.dispatch(target);
    }
}

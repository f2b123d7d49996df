/*
 * Runs every DispatchContext in the list against the one shared target, in list order, and only
 * then runs the wrapped next step; an exception from any callback ends the loop, so later
 * callbacks and next are skipped.
 */
package unnamed;

import java.util.List;

/**
 * 连接执行，实现责任链模式
 */
public class ChainedInvocation extends ThrowingRunnable3 {

    public final ThrowingRunnable3 next;
    public final List<DispatchContext> callbacks;
    public final Object target;

    public ChainedInvocation(ThrowingRunnable3 throwingRunnable3, List<DispatchContext> list, Object obj) {
        this.next = throwingRunnable3;
        this.callbacks = list;
        this.target = obj;
    }

    @Override
    public void run() throws Throwable {
        for (DispatchContext callback : callbacks) {
            invokeCallback(callback);
        }
        this.next.run();
    }

    public void invokeCallback(DispatchContext dispatchContext) throws Throwable {
        dispatchContext.invoke(this.target);
    }
}

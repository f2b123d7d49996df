/*
 * Forwards only failures of a finished task to a failure callback. onComplete ignores successful
 * and canceled results and hands every other result, wrapped in a FailureNotifyTask, to the given
 * executor. cancel clears the listener while holding the lock, and the static accessors expose
 * that same lock and listener to other code.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * 专门用于处理错误回调
 * 
 * @param <TResult> 返回结果类型
 */
public final class FailureDispatcher2<TResult> implements TaskListener<TResult> {

    public final Object lock = new Object();

    public Executor executor;

    public FailureCallback listener;

    public FailureDispatcher2(Executor executor, FailureCallback listener) {
        this.listener = listener;
        this.executor = executor;
    }

    public static Object getLock(FailureDispatcher2 dispatcher) {
        return dispatcher.lock;
    }

    public static FailureCallback getListener(FailureDispatcher2 dispatcher) {
        return dispatcher.listener;
    }

    @Override
    public final void onComplete(final TaskResult2<TResult> task) {
        if (task.isSuccessful()) {
            return;
        }
        if (task.isCanceled()) {
            return;
        }

        executor.execute(new FailureNotifyTask(this, task));
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }

}

/*
 * Moves the subscription of a source onto a scheduler. The downstream gets its handle at once,
 * while the actual subscribe call runs later as a scheduled task. Success, error and completion
 * pass straight through. Disposing clears the held upstream and cancels the scheduled work.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnMaybe<T> extends QKa<T, T> {

    public final kEa scheduler;

    public SubscribeOnMaybe(ZDa<T> source, kEa scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void e(WDa<? super T> observer) {

        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(observer);
        // Handing the parent over before scheduling lets the downstream dispose even if the task
        // has not run yet.
        observer.a(parent);

        final SubscribeTask<T> task = new SubscribeTask<T>(parent, source);

        // The handle returned by scheduling is stored in task, so dispose can cancel work that has
        // not started.
        parent.task.g(scheduler.q(task));
    }

    static final class SubscribeOnObserver<T>
            extends AtomicReference<yEa> implements WDa<T>, yEa {

        /**
         * Needed because AtomicReference is serializable.
         */
        public static final long serialVersionUID = 8571289934935992137L;
        public final WDa<? super T> downstream;

        public final kFa task;

        public SubscribeOnObserver(WDa<? super T> downstream) {
            this.downstream = downstream;
            this.task = new kFa();
        }

        @Override
        public void a(yEa d) {
            hFa.c(this, d);
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            hFa.b(this);
            task.dispose();
        }

        @Override
        public boolean isDisposed() {
            return hFa.j(get());
        }
    }

    static final class SubscribeTask<T> implements Runnable {
        public final WDa<? super T> observer;
        public final ZDa<T> source;

        public SubscribeTask(WDa<? super T> observer, ZDa<T> source) {
            this.observer = observer;
            this.source = source;
        }

        @Override
        public void run() {
            source.a(observer);
        }
    }
}

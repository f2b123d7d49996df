/*
 * Maybe-style operator that relays every event unchanged but moves disposal of the upstream onto
 * the given scheduler. The observer's AtomicReference slot holds the upstream. On the first call
 * only, dispose swaps in the DISPOSED marker, records the old upstream and schedules this
 * observer; its run method then disposes that upstream on the scheduler.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class UnsubscribeOnOperator<T> extends SourceOperator<T, T> {
    public final Scheduler2 scheduler;

    static final class UnsubscribeObserver<T> extends AtomicReference<Disposable> implements MaybeObserver<T>, Disposable, Runnable {
        public static final long serialVersionUID = 3256698449646456986L;
        public final MaybeObserver<? super T> downstream;
        public final Scheduler2 scheduler;
        public Disposable upstreamTask;

        public UnsubscribeObserver(MaybeObserver<? super T> observer, Scheduler2 scheduler2) {
            this.downstream = observer;
            this.scheduler = scheduler2;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // setOnce accepts only the first upstream.
            if (DisposableHelper.setOnce(this, disposable)) {
                this.downstream.onSubscribe(this);
            }
        }

        // 上游的释放交给调度器执行
        @Override
        public void dispose() {
            Disposable disposable = (Disposable) getAndSet(DisposableHelper.DISPOSED);
            // A second dispose finds the marker already set and schedules nothing.
            if (disposable != DisposableHelper.DISPOSED) {
                this.upstreamTask = disposable;
                this.scheduler.scheduleDirect(this);
            }
        }

        @Override
        public boolean isDisposed() {
            // Reports true as soon as dispose swaps in the marker, even before the scheduled task
            // has disposed the upstream.
            return DisposableHelper.isDisposed((Disposable) get());
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }

        @Override
        public void run() {
            this.upstreamTask.dispose();
        }
    }

    public UnsubscribeOnOperator(SourceEmitter<T> sourceEmitter, Scheduler2 scheduler2) {
        super(sourceEmitter);
        this.scheduler = scheduler2;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        this.source.subscribe(new UnsubscribeObserver(observer, this.scheduler));
    }
}

/*
 * Moves delivery of a Maybe's outcome onto a given scheduler. The inner observer subscribes to the
 * source and stores a success value or error in its fields when one arrives. It then schedules
 * itself with scheduleDirect. Later, run reads those fields on the scheduler and forwards one of
 * success, error or completion downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ObserveOnSingleOperator<T> extends SourceOperator<T, T> {


    public final Scheduler scheduler;

    public ObserveOnSingleOperator(MaybeSource<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> s) {
        source.subscribe(new ObserveOnSingleObserver<>(s, scheduler));
    }

    /**
     * The AtomicReference is the slot handed to DisposableHelper with the upstream disposable and,
     * after a terminal signal, with the disposable returned by scheduleDirect; dispose and
     * isDisposed act on that slot.
     */
    static final class ObserveOnSingleObserver<T> extends AtomicReference<Disposable>
            implements MaybeObserver<T>, Disposable, Runnable {

        public static final long serialVersionUID = 8571289934935992137L;

        public final MaybeObserver<? super T> downstream;

        public final Scheduler scheduler;

        public T value;
        public Throwable error;

        public ObserveOnSingleObserver(MaybeObserver<? super T> downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.c(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSuccess(T value) {
            this.value = value;
            DisposableHelper.a(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable e) {
            this.error = e;
            DisposableHelper.a(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onComplete() {
            // Nothing is stored here, so run finds both fields null and completes downstream.
            DisposableHelper.a(this, scheduler.scheduleDirect(this));
        }

        // delivers the stored signal on the scheduler's thread
        @Override
        public void run() {
            Throwable ex = error;
            // Error is checked before value. Each field is cleared before forwarding, so the
            // observer does not keep it after delivery. A null value with no error means the
            // source completed empty.
            if (ex != null) {
                error = null;
                downstream.onError(ex);
            } else {
                T v = value;
                if (v != null) {
                    value = null;
                    downstream.onSuccess(v);
                } else {
                    downstream.onComplete();
                }
            }
        }
    }
}

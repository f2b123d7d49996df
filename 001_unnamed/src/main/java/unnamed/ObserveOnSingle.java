/*
 * Completable that re-delivers its source's terminal signal through the given scheduler. The inner
 * observer keeps the upstream Disposable in its AtomicReference until a terminal event. At that
 * point the handle returned by scheduler.schedule(this) is passed to DisposableHelper.a along with
 * that reference. run then emits the saved error, or completion, downstream whenever the scheduler
 * runs it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ObserveOnSingle extends Completable {

    public final CompletableSource source;

    public final ItemFragmentCallback scheduler;

    public ObserveOnSingle(CompletableSource source, ItemFragmentCallback scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }


    @Override
    public void subscribeActual(CompletableObserver da) {
        source.subscribe(new ObserveOnCompletableObserver(da, scheduler));
    }

    static final class ObserveOnCompletableObserver
            extends AtomicReference<Disposable>
            implements CompletableObserver, Disposable, Runnable {
        public static final long serialVersionUID = 8571289934935992137L;

        public final CompletableObserver downstream;

        public final ItemFragmentCallback scheduler;

        /**
         * Written in onError before scheduling and read by run; a null value means the signal to
         * forward is completion.
         */
        public Throwable error;

        public ObserveOnCompletableObserver(CompletableObserver downstream, ItemFragmentCallback scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable ea) {
            if (DisposableHelper.c(this, ea)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.b(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.j(get());
        }

        @Override
        public void onComplete() {
            DisposableHelper.a(this, scheduler.schedule(this));
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            DisposableHelper.a(this, scheduler.schedule(this));
        }

        @Override
        public void run() {
            Throwable e = error;
            if (e != null) {
                // Cleared before delivery so the throwable is not kept once it has been forwarded.
                error = null;
                downstream.onError(e);
            } else {
                downstream.onComplete();
            }
        }
    }
}

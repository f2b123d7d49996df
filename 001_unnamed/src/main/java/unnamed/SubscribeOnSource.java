/*
 * Single wrapper that subscribes to source through an observer that passes onError and onSuccess
 * straight through. On dispose, the observer hands the upstream Disposable to
 * scheduler.scheduleDirect, so the release runs from the scheduler instead of in the caller. The
 * observer keeps the upstream Disposable in its own atomic reference, set once in onStart2 before
 * downstream is started.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 取消订阅时在指定的 Scheduler 上释放上游
 *
 */
public final class SubscribeOnSource<T> extends BaseSingle<T> {

    public final OnSubscribeAction<T> source;

    public final ItemFragmentCallback scheduler;

    public SubscribeOnSource(OnSubscribeAction<T> source, ItemFragmentCallback scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final ResponseCallback5<? super T> observer) {
        source.subscribe(new SubscribeOnObserver<T>(observer, scheduler));
    }

    static final class SubscribeOnObserver<T> extends AtomicReference<Disposable>
    implements ResponseCallback5<T>, Disposable, Runnable {

        public static final long serialVersionUID = 3256698449646456986L;

        public final ResponseCallback5<? super T> downstream;

        public Disposable ds;

        public final ItemFragmentCallback scheduler;

        public SubscribeOnObserver(ResponseCallback5<? super T> actual, ItemFragmentCallback scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
        }

        @Override
        public void onStart2(Disposable d) {
            // Downstream is started only when DisposableHelper.setOnce accepts d.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onStart2(this);
            }
        }

        @Override
        public void dispose() {
            // 上游的 dispose 交给 Scheduler 执行
            Disposable d = getAndSet(DisposableHelper.DISPOSED);
            // getAndSet swaps in DISPOSED atomically. When calls race or repeat, only the first
            // one gets the real Disposable and schedules its release; later calls see DISPOSED and
            // do nothing.
            if (d != DisposableHelper.DISPOSED) {
                // ds is written before scheduling so that run, on the scheduler, disposes this
                // same upstream.
                ds = d;
                scheduler.scheduleDirect(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSuccess(T item) {
            downstream.onSuccess(item);
        }

        @Override
        public void run() {
            ds.dispose();
        }
    }
}

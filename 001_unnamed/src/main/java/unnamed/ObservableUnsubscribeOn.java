/*
 * Operator that forwards upstream signals unchanged but runs the upstream dispose call on the
 * given scheduler through scheduleDirect. Each subscriber's observer doubles as an AtomicBoolean
 * disposed flag. Once that flag is set, the observer drops onNext and onComplete and sends onError
 * to RxJavaPlugins instead of downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ObservableUnsubscribeOn<T> extends AbstractObservable<T, T> {
    public final ItemFragmentCallback scheduler;

    public ObservableUnsubscribeOn(ObservableSource<T> source, ItemFragmentCallback scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new UnsubscribeObserver<T>(observer, scheduler));
    }

    /**
     * Its own boolean value is the disposed flag: false while active, and set to true once by
     * dispose.
     */
    static final class UnsubscribeObserver<T> extends AtomicBoolean implements Observer<T>, Disposable {

        public static final long serialVersionUID = 1015244841293359600L;
        public final Observer<? super T> downstream;
        public final ItemFragmentCallback scheduler;
        public Disposable upstream;

        public UnsubscribeObserver(Observer<? super T> downstream, ItemFragmentCallback scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe, so upstream is set only once. Downstream
            // receives this wrapper rather than d, so that its dispose goes through the scheduler.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            // compareAndSet makes dispose idempotent: only the first call schedules a DisposeTask,
            // and later or concurrent calls do nothing.
            if (compareAndSet(false, true)) {
                scheduler.scheduleDirect(new DisposeTask());
            }
        }

        @Override
        public boolean isDisposed() {
            return get();
        }

        @Override
        public void onNext(T t) {
            if (!get()) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (get()) {
                RxJavaPlugins.onError(t);
            } else {
                downstream.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (!get()) {
                downstream.onComplete();
            }
        }

        final class DisposeTask implements Runnable {
            public DisposeTask() {
            }

            @Override
            public void run() {
                upstream.dispose();
            }
        }
    }
}

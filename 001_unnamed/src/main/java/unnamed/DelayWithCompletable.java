/*
 * Holds back the subscription to a single-value source until another CompletableSource completes.
 * Subscribing first attaches a DelayObserver to the other source. When that source completes, the
 * real source is subscribed through a ResumeSingleObserver that shares this observer and the
 * downstream callback. An error from the other source goes straight downstream, and the real
 * source is then never subscribed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to the source Single only after another Completable completes normally.
 *
 */
public final class DelayWithCompletable<T> extends BaseSingle<T> {

    public final OnSubscribeAction<T> source;

    public final CompletableSource other;

    public DelayWithCompletable(OnSubscribeAction<T> source, CompletableSource other) {
        this.source = source;
        this.other = other;
    }

    @Override
    public void subscribeActual(ResponseCallback5<? super T> observer) {
        other.subscribe(new DelayObserver<>(observer, source));
    }

    /**
     * The AtomicReference holds the Disposable that dispose and isDisposed act on through
     * DisposableHelper.
     */
    static final class DelayObserver<T>
            extends AtomicReference<Disposable>
            implements CompletableObserver, Disposable {

        public static final long serialVersionUID = -8565274649390031272L;

        public final ResponseCallback5<? super T> downstream;

        public final OnSubscribeAction<T> source;

        public DelayObserver(ResponseCallback5<? super T> downstream, OnSubscribeAction<T> source) {
            this.downstream = downstream;
            this.source = source;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Downstream gets this object through onStart2 only when DisposableHelper.c returns
            // true for the incoming Disposable.
            if (DisposableHelper.c(this, d)) {
                downstream.onStart2(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            source.subscribe(new ResumeSingleObserver<>(this, downstream));
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}

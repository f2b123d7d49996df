/*
 * Exposes a CompletableSource as a Flowable that emits no items, only its completion or error.
 * Each subscription wraps the downstream in a SourceSubscriber, which serves as the downstream's
 * Subscription and forwards the terminal signal; source() hands back the wrapped source.
 */
package unnamed;

import org.reactivestreams.Subscriber;

/**
 * convert source to Publisher
 */
public final class SourcePublisher<T> extends Flowable<T> implements SourceProvider {

    public final CompletableSource source;

    public SourcePublisher(CompletableSource source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new SourceSubscriber<>(s));
    }

    @Override
    public CompletableSource source() {
        return source;
    }

    public static final class SourceSubscriber<T> extends BaseSubscriber<T> implements CompletableObserver {
        public final Subscriber<? super T> downstream;

        public Disposable disposable;

        public SourceSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second Disposable, so the downstream gets onSubscribe only once.
            if (DisposableHelper.validate(disposable, d)) {
                disposable = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void cancel() {
            disposable.dispose();
            disposable = DisposableHelper.DISPOSED;
        }

        @Override
        public void onComplete() {
            // Marking the Disposable as DISPOSED before forwarding leaves a later cancel acting on
            // the marker, not on the finished source.
            disposable = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            disposable = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }
    }
}

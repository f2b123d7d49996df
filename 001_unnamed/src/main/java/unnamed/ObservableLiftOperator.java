/*
 * Relays a Maybe source to the subscribing observer through a SourceObserver. That observer passes
 * itself downstream as the Disposable, so disposing downstream reaches the upstream. Each terminal
 * signal first sets upstream to DISPOSED and then forwards, so isDisposed reports true from then
 * on.
 */
package unnamed;

public final class ObservableLiftOperator<T> extends SourceOperator<T, T> {

    public ObservableLiftOperator(SourceEmitter<T> onSubscribe) {
        super(onSubscribe);
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        super.source.subscribe(new SourceObserver<>(observer));
    }

    static final class SourceObserver<T> implements MaybeObserver<T>, Disposable {
        public final MaybeObserver<? super T> downstream;

        public Disposable upstream;

        public SourceObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable upstream) {
            // The upstream is stored, and downstream told of the subscription, only when
            // DisposableHelper.validate accepts it.
            if (DisposableHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
            // After dispose, the upstream is replaced so that later isDisposed calls read the
            // DISPOSED marker.
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onSuccess(T t) {
            // The success value is not forwarded. A success reaches downstream as onComplete.
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }
    }
}

/*
 * Turns each event of a source into a Notification emitted through onNext. The downstream
 * therefore receives data, errors and completion alike as items, followed by a plain completion.
 */
package unnamed;

public final class MaterializeObservable2<T> extends AbstractObservable<T, Notification<T>> {
    public MaterializeObservable2(ObservableSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer<? super Notification<T>> observer) {
        source.subscribe(new MaterializeObserver<T>(observer));
    }

    /**
     * Serves as its own Disposable toward the downstream; dispose and isDisposed delegate to the
     * upstream received in onSubscribe.
     */
    static final class MaterializeObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super Notification<T>> downstream;

        public Disposable upstream;

        public MaterializeObserver(Observer<? super Notification<T>> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // DisposableHelper.validate rejects a second onSubscribe, so only the first upstream
            // is kept and announced downstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onNext(T t) {
            downstream.onNext((Notification<T>) Notification.createNext(t));
        }

        @Override
        public void onError(Throwable throwable) {
            // An error never reaches the downstream's onError: it becomes an error Notification,
            // and the stream then completes normally.
            downstream.onNext((Notification<T>) Notification.createError(throwable));
            downstream.onComplete();
        }

        @Override
        public void onComplete() {
            Notification<T> n = Notification.createComplete();
            downstream.onNext(n);
            downstream.onComplete();
        }
    }
}

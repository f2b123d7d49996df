/*
 * Hides the upstream's identity: each subscriber receives a HideObserver as its Disposable rather
 * than the upstream's, so downstream cannot reach the source's own objects. Terminal events and
 * dispose swap both references to EmptyComponent placeholders before acting, dropping links to
 * upstream and downstream.
 */
package unnamed;

public final class ObservableHide<T> extends AbstractObservableWithUpstream<T, T> {
    public ObservableHide(ObservableSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        source.subscribe(new HideObserver<>(t));
    }

    static final class HideObserver<T> implements Observer<T>, Disposable {
        public Disposable upstream;

        public Observer<? super T> downstream;

        public HideObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe, so only the first upstream is kept and
            // forwarded.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            // Saved first because the field is overwritten before dispose is called.
            Disposable d = upstream;

            upstream = EmptyComponent.INSTANCE;
            downstream = EmptyComponent.asObserver();

            d.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            // Read before the reset so the terminal event still reaches the real observer.
            Observer<? super T> observer = downstream;

            upstream = EmptyComponent.INSTANCE;
            downstream = EmptyComponent.asObserver();

            observer.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            Observer<? super T> observer = downstream;

            upstream = EmptyComponent.INSTANCE;
            downstream = EmptyComponent.asObserver();

            observer.onError(t);
        }

        @Override
        public void onNext(T value) {
            downstream.onNext(value);
        }
    }
}

/*
 * Passes through only the last item of the source. Each onNext overwrites a single stored value,
 * and on completion that value, if any, is sent and followed by onComplete. An empty source just
 * completes, and an error drops the stored value and is forwarded unchanged.
 */
package unnamed;

public final class LastElementObservable<T> extends AbstractObservable<T, T> {

    public LastElementObservable(ObservableSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new ElementObserver<>(observer));
    }

    static final class ElementObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;

        public Disposable upstream;

        public T value;

        public ElementObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable upstream) {
            // The upstream is stored and the downstream notified only when validate accepts this
            // upstream.
            if (DisposableHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            this.value = value;
        }

        @Override
        public void onError(Throwable e) {
            value = null;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            emit();
        }

        public void emit() {
            T value = this.value;
            if (value != null) {
                // The field is cleared before emitting, so the stored value is sent at most once.
                this.value = null;
                downstream.onNext(value);
            }

            downstream.onComplete();
        }

        @Override
        public void dispose() {
            // Because dispose clears the value, a later emit sends no item.
            value = null;
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}

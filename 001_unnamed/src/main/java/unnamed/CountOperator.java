/*
 * Counts how many items an upstream source emits and delivers that count as one Long when the
 * source completes. CountObserver sits between the source and the downstream observer. It
 * increments a counter on each item, forwards errors unchanged and passes disposal on to the
 * upstream subscription.
 */
package unnamed;

public final class CountOperator<T> extends AbstractObservable<T, Long>  {
    public CountOperator(ObservableSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer<? super Long> observer) {
        this.source.subscribe(new CountObserver(observer));
    }

    static final class CountObserver implements Observer<Object>, Disposable {
        public final Observer<? super Long> downstream;
        public long count;
        public Disposable upstream;

        public CountObserver(Observer<? super Long> downstream2) {
            this.downstream = downstream2;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.setOnce(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onNext(Object t) {
            // The items themselves are dropped; only the running count is kept.
            this.count++;
        }

        @Override
        public void onError(Throwable t) {
            this.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // An empty source completes with 0, and an error before completion means no count is
            // emitted at all.
            this.downstream.onNext(Long.valueOf(this.count));
            this.downstream.onComplete();
        }
    }
}

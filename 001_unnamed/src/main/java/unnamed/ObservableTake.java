/*
 * Passes on at most limit items from the source, then completes and disposes the upstream
 * subscription. TakeObserver counts remaining down per item and uses done so that only one
 * terminal signal reaches downstream. A limit of zero disposes the source at subscription and
 * completes downstream without relaying any item.
 */
package unnamed;

public final class ObservableTake<T> extends AbstractObservable<T, T> {

    public final long limit;

    public ObservableTake(ObservableSource<T> source, long limit) {
        super(source);
        this.limit = limit;
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        source.subscribe(new TakeObserver<>(s, limit));
    }

    static final class TakeObserver<T> implements Observer<T>, Disposable {

        public final Observer<? super T> downstream;

        public long remaining;

        public Disposable upstream;

        public boolean done;

        public TakeObserver(Observer<? super T> actual, long limit) {
            this.downstream = actual;
            this.remaining = limit;
        }

        @Override
        public void onSubscribe(Disposable s) {
            if (DisposableHelper.validate(upstream, s)) {
                this.upstream = s;
                // With limit 0, downstream never gets this observer through onSubscribe;
                // EmptyDisposable.complete is its only signal.
                if (remaining == 0) {
                    done = true;
                    s.dispose();
                    EmptyDisposable.complete(downstream);
                } else {
                    downstream.onSubscribe(this);
                }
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
            // Example with limit 2: the first item takes remaining from 2 to 1. The second takes
            // it from 1 to 0 and sets stop, so that item is delivered and completion follows.
            // Later items are dropped because done is set.
            if (!done && remaining-- > 0) {
                boolean stop = remaining == 0;
                downstream.onNext(t);
                if (stop) {
                    onComplete();
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // An error after termination goes to RxJavaPlugins.onError instead of downstream.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            upstream.dispose();
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                upstream.dispose();
                downstream.onComplete();
            }
        }
    }
}

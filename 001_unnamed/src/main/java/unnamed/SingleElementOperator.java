/*
 * Turns an ObservableSource into a Maybe that expects at most one item. An empty source completes,
 * a single item is emitted as success once the source completes, and a second item fails the
 * Maybe. The inner observer buffers the first item and uses a done flag so that only one terminal
 * signal reaches downstream.
 */
package unnamed;

public final class SingleElementOperator<T> extends Maybe<T> {

    public final ObservableSource<T> source;

    public SingleElementOperator(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new ElementSubscriber<>(observer));
    }

    static final class ElementSubscriber<T> implements Observer<T>, Disposable {

        public final MaybeObserver<? super T> downstream;

        public Disposable upstream;

        public T value;

        public boolean done;

        public ElementSubscriber(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // A non-null stored value marks that an item was already seen. The upstream is
            // disposed so it stops emitting, and done blocks its later signals.
            if (value != null) {
                done = true;
                upstream.dispose();
                downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                return;
            }
            value = t;
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // Errors arriving after a terminal signal go to the global RxJava error handler
                // instead of downstream.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            T v = value;
            // Cleared before delivery so the observer does not keep the item.
            value = null;
            if (v == null) {
                downstream.onComplete();
            } else {
                downstream.onSuccess(v);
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
    }
}

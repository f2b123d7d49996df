/*
 * Maybe-style filter: a success value from the source is tested with the predicate and passed
 * downstream only when it matches, otherwise the downstream completes empty. FilterOperator2 wraps
 * each subscriber in a FilterObserver that sits between source and downstream, relays errors and
 * completion unchanged, and turns predicate exceptions into onError.
 */
package unnamed;

public final class FilterOperator2<T> extends SourceOperator<T, T> {
    public final ItemPredicate<? super T> predicate;

    public FilterOperator2(SourceEmitter<T> source, ItemPredicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new FilterObserver<T>(observer, predicate));
    }

    static final class FilterObserver<T> implements MaybeObserver<T>, Disposable {
        public final MaybeObserver<? super T> downstream;

        public final ItemPredicate<? super T> predicate;

        public Disposable upstream;

        public FilterObserver(MaybeObserver<? super T> actual, ItemPredicate<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Rejects a second upstream, so only the first subscription is kept and announced
            // downstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            // DISPOSED is stored before the old upstream is disposed, so isDisposed reports true
            // from then on.
            Disposable u = this.upstream;
            this.upstream = DisposableHelper.DISPOSED;
            u.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSuccess(T value) {
            boolean b;
            try {
                // For example, with a predicate that accepts even numbers, 4 is emitted as a
                // success while 3 ends in onComplete with no value.
                b = predicate.test(value);
            } catch (Throwable ex) {
                // Exceptions that pass throwIfFatal go to onError, and the tested value is
                // dropped.
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            if (b) {
                downstream.onSuccess(value);
            } else {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

    }
}

/*
 * Replaces an upstream error with one final item: the observer passes items and completion
 * through, and on error applies errorMapper and emits its value followed by onComplete. The
 * observer is its own Disposable to downstream, forwarding dispose and isDisposed to the upstream.
 */
package unnamed;

public final class ObservableOnErrorReturn<T> extends AbstractObservableWithUpstream<T, T> {

    public final Function<? super Throwable, ? extends T> errorMapper;

    public ObservableOnErrorReturn(ObservableSource<T> source, Function<? super Throwable, ? extends T> errorMapper) {
        super(source);
        this.errorMapper = errorMapper;
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        source.subscribe(new OnErrorReturnObserver<T>(t, errorMapper));
    }

    static final class OnErrorReturnObserver<T> implements Observer<T>, Disposable {

        public final Observer<? super T> downstream;

        public final Function<? super Throwable, ? extends T> errorMapper;

        public Disposable upstream;

        public OnErrorReturnObserver(Observer<? super T> actual, Function<? super Throwable, ? extends T> errorMapper) {
            this.downstream = actual;
            this.errorMapper = errorMapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Keeps only the first upstream; validate rejects repeats.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T v) {
            downstream.onNext(v);
        }

        @Override
        public void onError(Throwable e) {
            T v;
            // If the mapper throws, downstream gets a CompositeException holding both the original
            // error and the mapper's.
            try {
                v = errorMapper.apply(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(new CompositeException(e, ex));
                return;
            }

            // A null mapped value becomes a NullPointerException whose cause is the original
            // error.
            if (v == null) {
                NullPointerException npe = new NullPointerException("The supplied value is null");
                npe.initCause(e);
                downstream.onError(npe);
                return;
            }

            // For example, an upstream emitting 1, 2 then failing, with a mapper returning 0,
            // gives 1, 2, 0 and completion.
            downstream.onNext(v);
            downstream.onComplete();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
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

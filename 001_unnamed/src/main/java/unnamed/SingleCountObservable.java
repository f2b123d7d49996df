/*
 * Counts the items of an observable source and delivers the total as a single value when the
 * source completes. An error is passed on instead and the count is discarded. toFlowable builds a
 * separate CountOperator over the same source.
 */
package unnamed;

public final class SingleCountObservable<T> extends BaseSingle<Long> implements FlowableConvertible<Long> {
    public final ObservableSource<T> source;

    public SingleCountObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public BaseObservable<Long> toFlowable() {
        return RxJavaPlugins.onAssembly(new CountOperator(source));
    }

    @Override
    public void subscribeActual(ResponseCallback5<? super Long> observer) {
        source.subscribe(new CountObserver(observer));
    }

    static final class CountObserver implements Observer<Object>, Disposable {
        public final ResponseCallback5<? super Long> downstream;

        public Disposable upstream;

        /**
         * Only increases, in onNext; three items and then completion give the downstream 3, and an
         * empty source gives 0.
         */
        public long count;

        public CountObserver(ResponseCallback5<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onStart2(this);
            }
        }

        @Override
        public void onNext(Object value) {
            count++;
        }

        @Override
        public void onError(Throwable e) {
            // Replacing upstream with DISPOSED after a terminal event makes isDisposed report
            // true, and a later dispose then acts on that marker rather than on the finished
            // source.
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(count);
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}

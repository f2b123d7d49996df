/*
 * Wraps a single-value source so that a two-argument consumer sees each outcome before the
 * downstream does: a success as (value, null) and a failure as (null, error). The start signal
 * passes through unchanged.
 */
package unnamed;

public final class DoOnEventObservable<T> extends BaseSingle<T> {
    public final OnSubscribeAction<T> source;
    public final BiConsumerFunction<? super T, ? super Throwable> biConsumer;

    public DoOnEventObservable(OnSubscribeAction<T> source, BiConsumerFunction<? super T, ? super Throwable> biConsumer) {
        this.source = source;
        this.biConsumer = biConsumer;
    }

    @Override
    public void subscribeActual(final ResponseCallback5<? super T> observer) {
        source.subscribe(new DoOnEventObserver(observer));
    }

    final class DoOnEventObserver implements ResponseCallback5<T> {
        public final ResponseCallback5<? super T> downstream;

        public DoOnEventObserver(ResponseCallback5<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onStart2(Disposable d) {
            downstream.onStart2(d);
        }

        @Override
        public void onSuccess(T value) {
            try {
                // If the consumer throws, the value is dropped and the downstream gets that
                // exception through onError instead. Exceptions.throwIfFatal may rethrow it first.
                biConsumer.accept(value, null);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }

            downstream.onSuccess(value);
        }

        @Override
        public void onError(final Throwable e) {
            Throwable ex = e;
            try {
                biConsumer.accept(null, e);
            } catch (Throwable exc) {
                Exceptions.throwIfFatal(exc);
                // A failing consumer does not hide the original error: both are combined in one
                // CompositeException, with the original first.
                ex = new CompositeException(e, exc);
            }
            downstream.onError(ex);
        }
    }
}

/*
 * Wraps a single-value source so that a side-effect consumer sees every error before the
 * downstream does. ErrorObserver passes the start and success signals through unchanged and routes
 * each error through the consumer first.
 */
package unnamed;

public final class OnErrorOperator<T> extends BaseSingle<T> {
    public final OnSubscribeAction<T> source;
    public final ThrowingConsumer2<? super Throwable> onError;

    public OnErrorOperator(OnSubscribeAction<T> source2, ThrowingConsumer2<? super Throwable> onError2) {
        this.source = source2;
        this.onError = onError2;
    }

    @Override
    public void subscribeActual(ResponseCallback5<? super T> observer) {
        this.source.subscribe(new ErrorObserver(observer));
    }

    final class ErrorObserver implements ResponseCallback5<T> {
        public final ResponseCallback5<? super T> downstream;

        public ErrorObserver(ResponseCallback5<? super T> obs) {
            this.downstream = obs;
        }

        @Override
        public void onStart2(Disposable d) {
            this.downstream.onStart2(d);
        }

        @Override
        public void onSuccess(T value) {
            this.downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            try {
                OnErrorOperator.this.onError.accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // If the consumer itself throws, the downstream gets a CompositeException holding
                // the original error and the consumer's failure, not either one alone.
                e = new CompositeException(e, ex);
            }
            this.downstream.onError(e);
        }
    }
}

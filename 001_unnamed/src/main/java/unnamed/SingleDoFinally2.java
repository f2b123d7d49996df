/*
 * Single operator that runs the onFinally action once per terminal signal, before passing that
 * signal on to the subscriber. The subscription disposable is forwarded untouched.
 */
package unnamed;

public final class SingleDoFinally2<T> extends BaseSingle<T> {

    public final OnSubscribeAction<T> source;
    public final ThrowingRunnable2 onFinally;

    public SingleDoFinally2(OnSubscribeAction<T> source, ThrowingRunnable2 onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    public void subscribeActual(ResponseCallback5<? super T> s) {
        source.subscribe(new DoFinallyObserver(s));
    }

    final class DoFinallyObserver implements ResponseCallback5<T> {

        public final ResponseCallback5<? super T> downstream;

        public DoFinallyObserver(ResponseCallback5<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void onStart2(Disposable d) {
            downstream.onStart2(d);
        }

        @Override
        public void onError(Throwable e) {
            try {
                onFinally.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // When the finally action fails on the error path, its error is merged with the
                // original one, so that neither is lost.
                e = new CompositeException(e, ex);
            }
            downstream.onError(e);
        }

        @Override
        public void onSuccess(T value) {
            try {
                onFinally.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // On the success path, a failing finally action replaces the value with its error,
                // and onSuccess is not called.
                downstream.onError(e);
                return;
            }

            downstream.onSuccess(value);
        }
    }
}

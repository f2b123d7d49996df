/*
 * Single operator that runs an action after the downstream has received success or error. The
 * observer passes each event straight through and delegates dispose and isDisposed to the
 * upstream. Dispose alone does not run the action.
 */
package unnamed;

public final class SingleDoFinally<T> extends Single<T> {

    public final SingleSource<T> source;

    public final Action onFinally;

    public SingleDoFinally(SingleSource<T> source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new SingleDoFinallyObserver<>(observer, onFinally));
    }

    static final class SingleDoFinallyObserver<T> implements SingleObserver<T>, Disposable {
        public final SingleObserver<? super T> downstream;

        public final Action onFinally;

        public Disposable upstream;

        public SingleDoFinallyObserver(SingleObserver<? super T> actual, Action onFinally) {
            this.downstream = actual;
            this.onFinally = onFinally;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);

            // The action runs only after the downstream call has returned.
            runFinally();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);

            runFinally();
        }

        private void runFinally() {
            try {
                onFinally.run();
            } catch (Throwable ex) {
                Exceptions.r(ex);
                RxJavaPlugins.onError(ex);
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

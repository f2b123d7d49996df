/*
 * Passes each observer's events through the shared consumers and actions before they reach that
 * observer. Once it terminates, DoCallbacksObserver stores DISPOSED in upstream. After that,
 * success and completion signals are dropped and errors go to SSa.onError. A consumer that throws
 * during success or completion becomes an error signal, and onAfterTerminateAction runs after the
 * downstream has been signalled.
 */
package unnamed;

/**
 * Calls the callbacks shared between all observers for the lifecycle events of
 * the sequence (subscription, success, error, completion, disposal).
 *
 * @param <T> the value type
 */
public final class SingleDoCallbacks<T> extends QKa<T, T> {

    public final TEa<? super T> onSuccessConsumer;

    public final TEa<? super Throwable> onErrorConsumer;

    public final TEa<? super yEa> onSubscribeConsumer;

    public final NEa onAfterTerminateAction;

    public final NEa onDisposeAction;

    public final NEa onCompleteAction;

    public SingleDoCallbacks(ZDa<T> source, TEa<? super yEa> onSubscribeConsumer,
                             TEa<? super T> onSuccessConsumer, TEa<? super Throwable> onErrorConsumer,
                             NEa onCompleteAction, NEa onAfterTerminateAction,
                             NEa onDisposeAction) {
        super(source);
        this.onSubscribeConsumer = onSubscribeConsumer;
        this.onSuccessConsumer = onSuccessConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
        this.onAfterTerminateAction = onAfterTerminateAction;
        this.onDisposeAction = onDisposeAction;
    }

    @Override
    public void e(WDa<? super T> observer) {
        // Each subscriber gets its own observer, but all of them read their callbacks from this
        // shared parent.
        source.a(new DoCallbacksObserver<>(observer, this));
    }

    static final class DoCallbacksObserver<T> implements WDa<T>, yEa {

        public final WDa<? super T> downstream;

        public final SingleDoCallbacks<T> parent;

        /**
         * Starts null, holds the subscription accepted in a(...), and becomes hFa.DISPOSED after
         * termination or dispose, which makes it the terminated flag too.
         */
        public yEa upstream;

        public DoCallbacksObserver(WDa<? super T> actual, SingleDoCallbacks<T> parent) {
            this.downstream = actual;
            this.parent = parent;
        }

        @Override
        public void onSuccess(T value) {
            if (upstream == hFa.DISPOSED) {
                return;
            }
            try {
                parent.onSuccessConsumer.accept(value);
            } catch (Throwable ex) {
                GEa.r(ex);
                signalError(ex);
                return;
            }
            // DISPOSED is set before the downstream call, so any signal during or after that call
            // is treated as after termination.
            upstream = hFa.DISPOSED;
            downstream.onSuccess(value);
            runAfterTerminate();
        }

        @Override
        public void onError(Throwable e) {
            if (upstream == hFa.DISPOSED) {
                SSa.onError(e);
                return;
            }
            signalError(e);
        }

        public void signalError(Throwable e) {
            try {
                parent.onErrorConsumer.accept(e);
            } catch (Throwable ex) {
                GEa.r(ex);
                // When the error consumer throws, the original error and the consumer's failure
                // are combined in an FEa, and that error is still delivered downstream.
                e = new FEa(e, ex);
            }
            upstream = hFa.DISPOSED;
            downstream.onError(e);
            runAfterTerminate();
        }

        public void runAfterTerminate() {
            try {
                // The downstream has already terminated, so failures of this action are sent to
                // SSa.onError.
                parent.onAfterTerminateAction.run();
            } catch (Throwable e) {
                GEa.r(e);
                SSa.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (upstream == hFa.DISPOSED) {
                return;
            }

            try {
                parent.onCompleteAction.run();
            } catch (Throwable ex) {
                GEa.r(ex);
                signalError(ex);
                return;
            }

            upstream = hFa.DISPOSED;

            downstream.onComplete();

            runAfterTerminate();
        }

        @Override
        public void a(yEa d) {
            // The subscribe consumer sees d only if hFa.a accepts it. If the consumer throws, d is
            // disposed, the error goes to downstream through iFa.a, and downstream.a(this) is
            // skipped.
            if (hFa.a(upstream, d)) {
                try {
                    parent.onSubscribeConsumer.accept(d);
                } catch (Throwable ex) {
                    GEa.r(ex);
                    d.dispose();
                    upstream = hFa.DISPOSED;
                    iFa.a(ex, downstream);
                    return;
                }
                upstream = d;

                downstream.a(this);
            }
        }

        @Override
        public void dispose() {
            try {
                parent.onDisposeAction.run();
            } catch (Throwable ex) {
                GEa.r(ex);
                SSa.onError(ex);
            }

            // A failing dispose action is reported to SSa.onError, and the upstream is still
            // disposed.
            upstream.dispose();
            upstream = hFa.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}

/*
 * Wraps a Completable source so that caller-supplied callbacks run around its lifecycle:
 * subscription, completion, error, termination, disposal and a final step. subscribeActual places
 * an inner observer between the source and the downstream observer, and that observer runs each
 * callback before it passes the signal on. If the onSubscribe callback fails, the upstream is
 * marked DISPOSED. That mark later makes onComplete do nothing and sends onError to the global
 * handler. Failures in the dispose callback and the final step cannot reach downstream, so they go
 * to RxJavaPlugins.onError.
 */
package unnamed;

public final class CallbackCompletable extends Completable {
    public final CompletableSource source;
    public final ThrowingConsumer2<? super Disposable> onSubscribe;
    public final ThrowingConsumer2<? super Throwable> onError;
    public final ThrowingRunnable2 onComplete;
    public final ThrowingRunnable2 onAfterTerminate;
    public final ThrowingRunnable2 onFinally;
    public final ThrowingRunnable2 onDisposeAction;

    public CallbackCompletable(CompletableSource source, ThrowingConsumer2<? super Disposable> onSubscribe, ThrowingConsumer2<? super Throwable> onError, ThrowingRunnable2 onComplete, ThrowingRunnable2 onAfterTerminate, ThrowingRunnable2 onFinally, ThrowingRunnable2 onDisposeAction) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
        this.onFinally = onFinally;
        this.onDisposeAction = onDisposeAction;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        this.source.subscribe(new CallbackCompletable.CallbackCompletableObserver(observer));
    }

    final class CallbackCompletableObserver implements CompletableObserver, Disposable {
        public final CompletableObserver downstream;
        /**
         * Null until onSubscribe accepts a Disposable, and set to DISPOSED when the onSubscribe
         * callback throws.
         */
        public Disposable upstream;

        public CallbackCompletableObserver(CompletableObserver observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            try {
                CallbackCompletable.this.onSubscribe.accept(d);
            } catch (Throwable ex) {
                // Fatal errors are rethrown. Any other failure cancels the source and ends the
                // downstream with that error instead of subscribing it the normal way.
                Exceptions.throwIfFatal(ex);
                d.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                EmptyDisposable.error(ex, this.downstream);
                return;
            }

            // validate accepts d only while upstream is still null, so a second onSubscribe is
            // refused.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public void dispose() {
            try {
                CallbackCompletable.this.onDisposeAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }

            // The upstream is disposed even when the dispose callback threw a non-fatal error.
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            if (this.upstream != DisposableHelper.DISPOSED) {
                try {
                    // Both callbacks run before downstream.onComplete. If either throws, the
                    // downstream gets onError instead and runFinally is not reached.
                    CallbackCompletable.this.onComplete.run();
                    CallbackCompletable.this.onAfterTerminate.run();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    this.downstream.onError(ex);
                    return;
                }

                this.downstream.onComplete();
                this.runFinally();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (this.upstream == DisposableHelper.DISPOSED) {
                RxJavaPlugins.onError(e);
            } else {
                Throwable t = e;

                try {
                    CallbackCompletable.this.onError.accept(e);
                    CallbackCompletable.this.onAfterTerminate.run();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // For example, a source error E followed by an onError callback failure F
                    // reaches downstream as one CompositeException holding E and then F.
                    // onAfterTerminate is skipped once the onError callback has thrown.
                    e = new CompositeException(t, ex);
                }

                this.downstream.onError(e);
                this.runFinally();
            }
        }

        public void runFinally() {
            try {
                CallbackCompletable.this.onFinally.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }

        }
    }
}

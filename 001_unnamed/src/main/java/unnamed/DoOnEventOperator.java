/*
 * Maybe-style operator that calls one callback with the outcome just before forwarding each
 * terminal event. On success the callback gets the value and a null error; on completion it gets
 * two nulls; on failure it gets a null value and the error. Because the callback runs before the
 * downstream sees the event, an exception it throws replaces success or completion with onError.
 * On the error path, that exception is joined with the original error in a CompositeException.
 */
package unnamed;

public final class DoOnEventOperator<T> extends SourceOperator<T, T> {
    public final BiConsumerFunction<? super T, ? super Throwable> onTerminate;

    static final class TerminateObserver<T> implements MaybeObserver<T>, Disposable {
        public final MaybeObserver<? super T> downstream;
        public final BiConsumerFunction<? super T, ? super Throwable> onTerminate;
        public Disposable upstream;

        public TerminateObserver(MaybeObserver<? super T> observer, BiConsumerFunction<? super T, ? super Throwable> biConsumerFunction) {
            this.downstream = observer;
            this.onTerminate = biConsumerFunction;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate accepts only the first upstream.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            // upstream is switched to DISPOSED before the callback runs, so after termination
            // dispose and isDisposed act on the marker rather than on the finished source.
            this.upstream = DisposableHelper.DISPOSED;
            try {
                this.onTerminate.accept(null, null);
            } catch (Throwable th) {
                // throwIfFatal gets the error first. Any error it lets through goes downstream in
                // place of the completion.
                Exceptions.throwIfFatal(th);
                this.downstream.onError(th);
                return;
            }
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable th) {
            this.upstream = DisposableHelper.DISPOSED;
            try {
                this.onTerminate.accept(null, th);
            } catch (Throwable th2) {
                Exceptions.throwIfFatal(th2);
                // Both failures reach the downstream together: the source error and the callback's
                // own exception.
                th = new CompositeException(th, th2);
            }
            this.downstream.onError(th);
        }

        @Override
        public void onSuccess(T t) {
            this.upstream = DisposableHelper.DISPOSED;
            try {
                this.onTerminate.accept(t, null);
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                this.downstream.onError(th);
                return;
            }
            this.downstream.onSuccess(t);
        }
    }

    public DoOnEventOperator(SourceEmitter<T> sourceEmitter, BiConsumerFunction<? super T, ? super Throwable> biConsumerFunction) {
        super(sourceEmitter);
        this.onTerminate = biConsumerFunction;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        this.source.subscribe(new TerminateObserver(observer, this.onTerminate));
    }
}

/*
 * Wraps a source so that a consumer sees the upstream Disposable at subscription and a runnable
 * runs when the downstream disposes. DoOnLifecycleObserver sits between the source and the
 * downstream and passes itself down as the Disposable. Its upstream field doubles as the terminal
 * flag: each terminal signal and dispose sets it to DISPOSED, and success, error and completion
 * check it first.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ObservableDoOnLifecycle<T> extends SourceOperator<T, T> {
    public final ThrowingConsumer2<? super Disposable> onSubscribe;
    public final ThrowingRunnable2 onFinally;

    public ObservableDoOnLifecycle(Maybe<T> source, ThrowingConsumer2<? super Disposable> onSubscribe, ThrowingRunnable2 onFinally) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onFinally = onFinally;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        super.source.subscribe(new DoOnLifecycleObserver<>(observer, this.onSubscribe, this.onFinally));
    }

    static final class DoOnLifecycleObserver<T> implements SingleObserver<T>, Disposable {
        public final SingleObserver<? super T> downstream;
        public final ThrowingConsumer2<? super Disposable> onSubscribe;
        public final ThrowingRunnable2 onFinally;
        public Disposable upstream;

        public DoOnLifecycleObserver(SingleObserver<? super T> actual, ThrowingConsumer2<? super Disposable> onSubscribe, ThrowingRunnable2 onFinally) {
            this.downstream = actual;
            this.onSubscribe = onSubscribe;
            this.onFinally = onFinally;
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            // If the consumer throws, the upstream is disposed, the error is sent downstream
            // through EmptyDisposable.error instead of a normal onSubscribe, and the method
            // returns before validation.
            try {
                this.onSubscribe.accept(d);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                d.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                EmptyDisposable.error(e, this.downstream);
                return;
            }

            // Reached only when the consumer succeeded; a valid Disposable is stored before the
            // downstream sees this wrapper.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public void dispose() {
            // onFinally runs before the upstream is disposed, and a failure in it goes to
            // RxJavaPlugins.onError without stopping the dispose.
            try {
                this.onFinally.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }

            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onSuccess(@NonNull T t) {
            // A value arriving after dispose or after an earlier terminal signal is dropped.
            if (this.upstream != DisposableHelper.DISPOSED) {
                this.upstream = DisposableHelper.DISPOSED;
                this.downstream.onSuccess(t);
            }

        }

        @Override
        public void onError(@NonNull Throwable e) {
            if (this.upstream != DisposableHelper.DISPOSED) {
                this.upstream = DisposableHelper.DISPOSED;
                this.downstream.onError(e);
            } else {
                // Errors arriving after termination are reported to RxJavaPlugins.onError instead
                // of the downstream.
                RxJavaPlugins.onError(e);
            }

        }

        @Override
        public void onComplete() {
            if (this.upstream != DisposableHelper.DISPOSED) {
                this.upstream = DisposableHelper.DISPOSED;
                this.downstream.onComplete();
            }

        }
    }
}

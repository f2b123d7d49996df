/*
 * Single operator that runs a callback when the subscriber disposes. The callback lives in the
 * observer's AtomicReference slot, and dispose takes it out with getAndSet(null). It therefore
 * runs at most once however often dispose is called, and only that first call also disposes the
 * upstream. Success and error are relayed unchanged and leave the callback in place, so a dispose
 * after termination still runs it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleDoOnDispose<T> extends BaseSingle<T> {
    public final ThrowingRunnable2 onDispose;
    public final OnSubscribeAction<T> source;

    static final class SingleDoOnDisposeObserver<T> extends AtomicReference<ThrowingRunnable2> implements ResponseCallback5<T>, Disposable {
        public static final long serialVersionUID = -8583764624474935784L;
        public final ResponseCallback5<? super T> downstream;
        public Disposable upstream;

        public SingleDoOnDisposeObserver(ResponseCallback5<? super T> singleObserver, ThrowingRunnable2 throwingRunnable2) {
            this.downstream = singleObserver;
            lazySet(throwingRunnable2);
        }

        @Override
        public void onStart2(Disposable disposable) {
            // Only the first upstream is accepted. The downstream receives this wrapper, so its
            // dispose calls come here.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onStart2(this);
            }
        }

        // 回调只执行一次，异常交给全局错误处理
        @Override
        public void dispose() {
            ThrowingRunnable2 throwingRunnable2 = (ThrowingRunnable2) getAndSet(null);
            if (throwingRunnable2 != null) {
                try {
                    throwingRunnable2.run();
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    RxJavaPlugins.onError(th);
                }
                // The upstream is disposed after the callback, even when the callback threw.
                this.upstream.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            // Reflects only the upstream, not whether the callback has run.
            return this.upstream.isDisposed();
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }
    }

    public SingleDoOnDispose(OnSubscribeAction<T> singleSource, ThrowingRunnable2 throwingRunnable2) {
        this.source = singleSource;
        this.onDispose = throwingRunnable2;
    }

    @Override
    public void subscribeActual(ResponseCallback5<? super T> singleObserver) {
        this.source.subscribe(new SingleDoOnDisposeObserver(singleObserver, this.onDispose));
    }
}

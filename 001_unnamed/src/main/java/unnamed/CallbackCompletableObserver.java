/*
 * Completable observer that runs a completion action or an error consumer and then marks itself
 * disposed. Its AtomicReference value holds the upstream Disposable set in onSubscribe, and
 * dispose and isDisposed act on that reference. With the one-argument constructor the observer is
 * its own error consumer, so an error goes to RxJavaPlugins wrapped in
 * ErrorNotImplementedException, and hasCustomOnError reports false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackCompletableObserver extends AtomicReference<Disposable>
        implements CompletableObserver, Disposable, ThrowingConsumer2<Throwable>, ErrorConsumerIntrospection {

    public static final long serialVersionUID = -4361286194466301354L;
    public final ThrowingConsumer2<? super Throwable> onError;
    public final ThrowingRunnable2 onComplete;

    /**
     * 构造一个未决的观察者，因此 {@link #hasCustomOnError()} 为 {@code false}。
     *
     * @param onComplete 当 {@code CompletableSource} 成功完成时要调用的 Runnable
     */
    public CallbackCompletableObserver(ThrowingRunnable2 onComplete) {
        this.onError = this;
        this.onComplete = onComplete;
    }

    @Override
    public boolean hasCustomOnError() {
        // True only when a separate consumer was passed, because the one-argument constructor
        // stores this as onError.
        return onError != this;
    }

    @Override
    public void onSubscribe(Disposable ea) {
        DisposableHelper.c(this, ea);
    }

    @Override
    public void dispose() {
        DisposableHelper.b(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onComplete() {
        try {
            // An exception thrown by the action goes to Exceptions.r and then to
            // RxJavaPlugins.onError rather than back to the source, and the reference is still set
            // to DISPOSED afterwards.
            onComplete.run();
        } catch (Throwable e) {
            Exceptions.r(e);
            RxJavaPlugins.onError(e);
        }
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onError(Throwable e) {
        try {
            onError.accept(e);
        } catch (Throwable ex) {
            Exceptions.r(ex);
            RxJavaPlugins.onError(ex);
        }
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void accept(Throwable e) {
        RxJavaPlugins.onError(new ErrorNotImplementedException(e));
    }

    /**
     * 构造一个带自定义错误处理的观察者，此时 {@link #hasCustomOnError()} 为 {@code true}。
     *
     * @param onError the consumer called with the error when this CompletableObserver terminates with an error
     * @param onComplete 当此 CompletableObserver 正常完成时要调用的 Runnable
     */
    public CallbackCompletableObserver(ThrowingConsumer2<? super Throwable> onError, ThrowingRunnable2 onComplete) {
        this.onError = onError;
        this.onComplete = onComplete;
    }
}

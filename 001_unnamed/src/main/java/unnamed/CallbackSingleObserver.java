/*
 * Adapts two consumer callbacks into a single-result observer that stores its upstream Disposable
 * in itself as an AtomicReference. Either terminal call first marks that reference as disposed,
 * then runs the matching consumer, and anything the consumer throws goes to RxJavaPlugins.onError
 * instead of propagating to the caller.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackSingleObserver<T> extends AtomicReference<Disposable>
        implements ResponseCallback5<T>, Disposable, ErrorHandlerIntrospection {
    public static final long serialVersionUID = -7012088219455310787L;
    public final ThrowingConsumer2<? super T> onSuccess;
    public final ThrowingConsumer2<? super Throwable> onError;

    public CallbackSingleObserver(ThrowingConsumer2<? super T> onSuccess, ThrowingConsumer2<? super Throwable> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public boolean hasErrorHandler() {
        // Returns false only when the error consumer is the shared MISSING_ERROR_HANDLER instance,
        // compared by reference.
        return onError != TaskConstants.MISSING_ERROR_HANDLER;
    }

    @Override
    public void onStart2(Disposable d) {
        DisposableHelper.c(this, d);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onError(Throwable e) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onError.accept(e);
        } catch (Throwable ex) {
            Exceptions.r(ex);
            // The original error and the handler's own failure are reported together in one
            // CompositeException.
            RxJavaPlugins.onError(new CompositeException(e, ex));
        }
    }

    @Override
    public void onSuccess(T t) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onSuccess.accept(t);
        } catch (Throwable ex) {
            Exceptions.r(ex);
            RxJavaPlugins.onError(ex);
        }
    }
}

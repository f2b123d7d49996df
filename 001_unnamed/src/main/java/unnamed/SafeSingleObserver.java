/*
 * Wraps a SingleObserver so exceptions thrown by its callbacks are routed to RxJavaPlugins.onError
 * instead of reaching the source; fatal ones are rethrown by throwIfFatal. If onSubscribe throws,
 * the subscription is disposed and terminated is set, after which onSuccess is dropped and onError
 * goes straight to the plugins.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class SafeSingleObserver<T> implements SingleObserver<T> {

    public final SingleObserver<? super T> downstream;

    public boolean terminated;

    public SafeSingleObserver(SingleObserver<? super T> actual) {
        this.downstream = actual;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        try {
            downstream.onSubscribe(d);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            terminated = true;
            d.dispose();
            RxJavaPlugins.onError(ex);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (terminated) {
            RxJavaPlugins.onError(e);
            return;
        }

        try {
            downstream.onError(e);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // Both the original error and the exception thrown while delivering it are reported
            // together.
            RxJavaPlugins.onError(new CompositeException(e, ex));
        }
    }

    @Override
    public void onSuccess(@NonNull T value) {
        if (terminated) {
            return;
        }

        try {
            downstream.onSuccess(value);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
    }
}

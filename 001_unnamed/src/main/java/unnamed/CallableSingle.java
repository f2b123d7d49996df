/*
 * Runs a Callable once per subscription and delivers its non-null result through a
 * SingleValueSubscription, while get runs it directly for synchronous callers.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableSingle<T> extends BaseObservable<T> implements BaseSupplier<T> {
    public final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        SingleValueSubscription<T> sd = new SingleValueSubscription<T>(observer);
        observer.onSubscribe(sd);
        // An observer that disposes inside onSubscribe stops the callable from ever running.
        if (sd.isDisposed()) {
            return;
        }

        T value;

        try {
            value = callable.call();
            // The null check sits inside the try, so a null result reaches the observer as an
            // error.
            ExceptionHelper.requireNonNull(value, "Callable returned a null value.");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // Failures after disposal go to RxJavaPlugins.onError because the observer no longer
            // expects signals.
            if (!sd.isDisposed()) {
                observer.onError(ex);
            } else {
                RxJavaPlugins.onError(ex);
            }
            return;
        }

        sd.complete(value);
    }

    @Override
    public T get() throws Throwable {
        T t = callable.call();
        ExceptionHelper.requireNonNull(t, "The Callable returned a null value.");
        return t;
    }
}

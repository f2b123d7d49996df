/*
 * Runs a Runnable as a Maybe that never emits a value. Subscribers first get an empty Disposable,
 * then either completion or the thrown error. If that Disposable is disposed first, the run is
 * skipped, a later completion is dropped and an error goes to RxJavaPlugins. As a supplier, get
 * runs the Runnable and returns null.
 */
package unnamed;

public final class RunnableCallable<T> extends MaybeSource2<T> implements Supplier2<T> {
    public final Runnable runnable;

    public RunnableCallable(Runnable runnable2) {
        this.runnable = runnable2;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);
        if (!d.isDisposed()) {
            try {
                this.runnable.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                if (!d.isDisposed()) {
                    observer.onError(ex);
                    return;
                }
                RxJavaPlugins.onError(ex);
                return;
            }
            if (!d.isDisposed()) {
                observer.onComplete();
            }
        }
    }

    @Override
    public T get() {
        this.runnable.run();
        return null;
    }
}

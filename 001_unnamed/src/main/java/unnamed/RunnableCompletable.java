/*
 * A Completable that runs a Runnable synchronously on subscription, then completes or reports the
 * Runnable's exception.
 */
package unnamed;

public final class RunnableCompletable extends Completable {
    public final Runnable runnable;

    public RunnableCompletable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // The observer may dispose during onSubscribe. The checks before running and after each
        // outcome skip signals once it has, and a late error goes to RxJavaPlugins.onError.
        Disposable disposable = EmptyDisposable2.empty();
        observer.onSubscribe(disposable);
        if (!disposable.isDisposed()) {
            try {
                this.runnable.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                if (!disposable.isDisposed()) {
                    observer.onError(e);
                } else {
                    RxJavaPlugins.onError(e);
                }

                return;
            }

            if (!disposable.isDisposed()) {
                observer.onComplete();
            }
        }

    }
}

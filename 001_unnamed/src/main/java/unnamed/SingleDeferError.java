/*
 * Maybe that, on each subscription, signals an already-disposed subscription and then an error
 * obtained fresh from the supplier.
 */
package unnamed;

public final class SingleDeferError<T> extends Maybe<T> {

    public final BaseSupplier<? extends Throwable> errorSupplier;

    public SingleDeferError(BaseSupplier<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        observer.onSubscribe(EmptyDisposable2.disposed());
        Throwable ex;
        try {
            ex = errorSupplier.get();
            ExceptionHelper.nullCheck(ex, "Supplier returned a null Throwable.");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // If the supplier throws or returns null, that failure becomes the delivered error,
            // after fatal errors have been rethrown.
            ex = e;
        }
        observer.onError(ex);
    }
}

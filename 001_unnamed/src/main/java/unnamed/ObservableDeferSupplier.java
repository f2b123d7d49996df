/*
 * Observable that waits until subscription to create its source: each subscriber gets a fresh
 * source from the supplier and is subscribed to it directly.
 */
package unnamed;

import java.util.Objects;

public final class ObservableDeferSupplier<T> extends BaseObservable<T> {
    public final BaseSupplier<? extends ObservableSource<? extends T>> observableSupplier;

    public ObservableDeferSupplier(BaseSupplier<? extends ObservableSource<? extends T>> observableSupplier) {
        this.observableSupplier = observableSupplier;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        ObservableSource<? extends T> s;
        // A null result, or a non-fatal error thrown by the supplier, reaches the observer as
        // onError through an empty disposable.
        try {
            s = Objects.requireNonNull(observableSupplier.get(), "The supplier returned a null ObservableSource");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        s.subscribe(observer);
    }
}

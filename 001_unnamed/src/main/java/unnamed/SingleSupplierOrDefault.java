/*
 * Turns a Completable source into a Single: when the source completes, the observer receives the
 * supplier's value, or the fixed default when no supplier is given. Subscription and errors from
 * the source are forwarded unchanged, and each subscribe wraps the observer in a new
 * ToSingleObserver.
 */
package unnamed;

public final class SingleSupplierOrDefault<T> extends SingleObservable<T> {
    public final T defaultValue;
    public final CompletableSource source;
    public final Supplier2<? extends T> supplier;

    final class ToSingleObserver implements CompletableObserver {
        public final SingleObserver<? super T> observer;

        @Override
        public void onSubscribe(Disposable d) {
            this.observer.onSubscribe(d);
        }

        @Override
        public void onError(Throwable e) {
            this.observer.onError(e);
        }

        public ToSingleObserver(SingleObserver<? super T> observer) {
            this.observer = observer;
        }

        @Override
        public void onComplete() {
            Object v;
            // Use the supplier when present, otherwise the default value
            if (SingleSupplierOrDefault.this.supplier != null) {
                try {
                    v = SingleSupplierOrDefault.this.supplier.get();
                } catch (Throwable e) {
                    // Exceptions.throwIfFatal runs first; any exception it lets through is
                    // delivered as onError and no value follows.
                    Exceptions.throwIfFatal(e);
                    this.observer.onError(e);
                    return;
                }
            } else {
                v = SingleSupplierOrDefault.this.defaultValue;
            }
            // A null from either path ends as a NullPointerException error rather than onSuccess.
            if (v == null) {
                this.observer.onError(new NullPointerException("The value supplied is null"));
            } else {
                this.observer.onSuccess((T) v);
            }
        }
    }

    public SingleSupplierOrDefault(CompletableSource source, Supplier2<? extends T> supplier, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        this.source.subscribe(new ToSingleObserver(observer));
    }
}

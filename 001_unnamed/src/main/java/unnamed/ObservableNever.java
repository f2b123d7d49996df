/*
 * Shared singleton that gives each subscriber EmptyDisposable.NEVER and then emits no item, error
 * or completion.
 */
package unnamed;

public final class ObservableNever extends BaseObservable<Object> {
    public static final BaseObservable<Object> INSTANCE = new ObservableNever();

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}

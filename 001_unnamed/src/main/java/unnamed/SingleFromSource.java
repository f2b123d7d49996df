package unnamed;

/**
 * Exposes a CompletableSource as a BaseObservable by subscribing it with each observer wrapped in
 * Observers.ObserverAdapter.
 */
public final class SingleFromSource<T> extends BaseObservable<T> {
    public final CompletableSource source;

    public SingleFromSource(CompletableSource source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new Observers.ObserverAdapter<>(observer));
    }
}

/*
 * Adapts a Maybe source into a single of EventNotification by wrapping each observer in a
 * MaterializingObserver.
 */
package unnamed;

public final class MaterializeObservable<T> extends BaseSingle<EventNotification<T>> {

    public final Maybe<T> source;

    public MaterializeObservable(Maybe<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(ResponseCallback5<? super EventNotification<T>> observer) {
        source.a(new MaterializingObserver<T>(observer));
    }
}

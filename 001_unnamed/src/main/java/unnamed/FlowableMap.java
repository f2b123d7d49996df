/*
 * An operator that applies mapper to each item of source. Every subscription wraps the downstream
 * subscriber in a new MapOperator.MappingSubscriber holding the mapper, so mapping happens for
 * each subscriber as items flow through.
 */
package unnamed;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class FlowableMap<T, U> extends Flowable<U> {
    public final Function2<? super T, ? extends U> mapper;
    public final Publisher<T> source;

    public FlowableMap(Publisher<T> source, Function2<? super T, ? extends U> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override // Flowable
    public void subscribeActual(Subscriber<? super U> s) {
        this.source.subscribe(new MapOperator.MappingSubscriber<>(s, this.mapper));
    }
}

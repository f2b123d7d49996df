/*
 * A Flowable that maps each item of a Publisher source to a MaybeSource and emits those results.
 * All the work is done by MaybeMappingFlowable.MappingSubscriber, which each downstream subscriber
 * gets from a fresh subscription to the source, with delayErrors passed through.
 */
package unnamed;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class FlatMapPublisher2<T, R> extends Flowable<R> {

    public final Publisher<T> source;

    public final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

    public final boolean delayErrors;

    public FlatMapPublisher2(Publisher<T> source, Function<? super T, ? extends MaybeSource<? extends R>> mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        source.subscribe(new MaybeMappingFlowable.MappingSubscriber<>(s, mapper, delayErrors));
    }
}

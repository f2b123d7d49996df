/*
 * Turns a single-value source into a Flowable: each subscription wraps the subscriber and the
 * stream mapper in a FlattenStreamSubscriber and subscribes that to the source.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.stream.Stream;

import org.reactivestreams.Subscriber;

public final class FlatMapStreamPublisher<T, R> extends Flowable<R> {

    public final BaseSingle<T> source;

    public final Function2<? super T, ? extends Stream<? extends R>> mapper;

    public FlatMapStreamPublisher(BaseSingle<T> source, Function2<? super T, ? extends Stream<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(@NonNull Subscriber<? super R> s) {
        // A new wrapper is made per subscription, so subscribers share no state through this
        // publisher.
        source.subscribe(new FlattenStreamFlowable.FlattenStreamSubscriber(s, mapper));
    }
}

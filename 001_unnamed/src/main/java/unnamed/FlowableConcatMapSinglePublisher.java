/*
 * Builds a Flowable that, on each subscription, subscribes the source publisher with a
 * ConcatMapSingleSubscriber, which maps items to single sources using the stored mapper, error
 * mode and prefetch.
 */
package unnamed;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class FlowableConcatMapSinglePublisher<T, R> extends Flowable<R> {

    public final Publisher<T> source;

    public final Function<? super T, ? extends SingleSource<? extends R>> mapper;

    public final ErrorMode errorMode;

    public final int prefetch;

    public FlowableConcatMapSinglePublisher(Publisher<T> source,
                                 Function<? super T, ? extends SingleSource<? extends R>> mapper, ErrorMode errorMode, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.prefetch = prefetch;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        // A new subscriber is made per call, so each downstream subscriber gets its own state.
        source.subscribe(new FlowableConcatMapSingle.ConcatMapSingleSubscriber<T, R>(s, mapper, prefetch, errorMode));
    }
}

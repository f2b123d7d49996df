/*
 * Flowable whose work is done entirely by FlowableFlatMapOperator.FlatMapSubscriber. Each
 * subscriber is wrapped in it together with the mapper, the delayErrors flag and maxConcurrency,
 * and that wrapper is subscribed to source.
 */
package unnamed;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class FlowableFlatMap<T, R> extends Flowable<R> {
    public final Publisher<T> source;
    public final Function<? super T, ? extends OnSubscribeAction<? extends R>> mapper;
    public final boolean delayErrors;
    public final int maxConcurrency;

    public FlowableFlatMap(Publisher<T> source, Function<? super T, ? extends OnSubscribeAction<? extends R>> mapper, boolean delayErrors, int maxConcurrency) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.maxConcurrency = maxConcurrency;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        source.subscribe(new FlowableFlatMapOperator.FlatMapSubscriber<T, R>(s, mapper, delayErrors, maxConcurrency));
    }

}

/*
 * Deferred flat-map source: nothing happens until a subscriber arrives, then subscribeActual
 * subscribes the upstream publisher with a FlatMapOperator.FlatMapCallback carrying the
 * downstream, mapper, error-delay flag and concurrency limit.
 */
package unnamed;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class FlatMapPublisher<T, R> extends Flowable<R> {

    public final Publisher<T> source;

    public final Function2<? super T, ? extends SourceEmitter<? extends R>> mapper;

    public final boolean delayErrors;

    public final int maxConcurrency;

    public FlatMapPublisher(Publisher<T> source, Function2<? super T, ? extends SourceEmitter<? extends R>> mapper, boolean delayErrors, int maxConcurrency) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.maxConcurrency = maxConcurrency;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> subscriber) {
        // A fresh callback is built for each subscriber, so each subscription gets its own
        // callback.
        this.source.subscribe(new FlatMapOperator.FlatMapCallback<>(subscriber, this.mapper, this.delayErrors, this.maxConcurrency));
    }
}

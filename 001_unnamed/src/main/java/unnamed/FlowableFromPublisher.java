/*
 * Adapts any Reactive Streams Publisher into a Flowable by handing each subscriber straight to the
 * wrapped source, adding no behavior of its own.
 */
package unnamed;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class FlowableFromPublisher<T> extends Flowable<T> {

    public final Publisher<? extends T> source;

    public FlowableFromPublisher(Publisher<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
    }
}

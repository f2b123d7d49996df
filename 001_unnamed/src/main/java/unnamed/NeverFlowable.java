/*
 * Flowable that hands each subscriber an empty subscription and then never emits an item, error or
 * completion.
 */
package unnamed;

import org.reactivestreams.Subscriber;

public final class NeverFlowable extends Flowable<Object> {

    public static final Flowable<Object> INSTANCE = new NeverFlowable();

    @Override
    public void subscribeActual(Subscriber<? super Object> subscriber) {
        subscriber.onSubscribe(EmptySubscription.INSTANCE);
    }
}

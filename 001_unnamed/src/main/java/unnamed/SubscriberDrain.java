/*
 * Methods a drain loop calls on its host to read demand, emit an item to a Subscriber, record
 * produced counts and check done, error and cancelled state.
 */
package unnamed;

import org.reactivestreams.Subscriber;

public interface SubscriberDrain<T, U> {
    long getRequested();

    boolean emitItem(Subscriber<? super U> subscriber, T value);

    boolean enter();

    long produced(long n);

    boolean done();

    Throwable error();

    boolean isCancelled();

    int requestFusion(int mode);
}

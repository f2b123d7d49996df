/*
 * Calls the Callable once for each subscriber and delivers its non-null result through a VRa
 * wrapper; a failure goes to the subscriber, or to SSa.onError if that subscriber has already
 * cancelled. get() makes the same call synchronously.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Callable;

import org.reactivestreams.Subscriber;

/**
 * Emits the value returned by a callable function to each individual
 * Subscriber.
 * @param <T> the value type
 */
public final class CallableFlowable<T> extends MDa<T> implements eFa<T> {

    public final Callable<? extends T> callable;

    public CallableFlowable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void f(Subscriber<? super T> s) {
        VRa<T> ds = new VRa<T>(s);
        // onSubscribe comes before the call, so a cancellation made in onSubscribe or during the
        // call is seen by the isCancelled check below.
        s.onSubscribe(ds);

        T t;
        try {
            t = Objects.requireNonNull(callable.call(), "The callable returned a null value");
        } catch (Throwable e) {
            GEa.r(e);
            if (ds.isCancelled()) {
                SSa.onError(e);
            } else {
                s.onError(e);
            }
            return;
        }

        ds.complete(t);
    }

    @Override
    public T get() throws Throwable {
        return Objects.requireNonNull(callable.call(), "The callable returned a null value");
    }
}

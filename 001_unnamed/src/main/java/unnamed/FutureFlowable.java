/*
 * Turns a Future into a single-value stream. On subscription it first hands the subscriber a
 * SingleItemSubscription. It then blocks the subscribing thread on the future, with a timeout only
 * when a unit was given, and either completes with the value or signals an error.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;

/**
 * Wraps a Future.
 *
 * @param <T> the value type
 */
public final class FutureFlowable<T> extends Flowable<T> {

    public final Future<? extends T> future;

    public final long timeout;

    public final TimeUnit unit;

    public FutureFlowable(Future<? extends T> future, long timeout, TimeUnit unit) {
        this.future = future;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        SingleItemSubscription<T> deferredDisposable = new SingleItemSubscription<>(s);

        s.onSubscribe(deferredDisposable);

        T v;

        try {
            if (unit != null) {
                v = future.get(timeout, unit);
            } else {
                v = future.get();
            }
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // A subscriber that cancelled while get was blocking receives no error.
            if (!deferredDisposable.isCancelled()) {
                s.onError(ex);
            }
            return;
        }

        // A null result from the future is reported as an error instead of being delivered.
        if (v == null) {
            s.onError(ExceptionHelper.createNullPointerException("The future returned a null value."));
        } else {
            deferredDisposable.complete(v);
        }
    }
}

package unnamed;

import java.util.concurrent.CountDownLatch;

import org.reactivestreams.Subscription;

/**
 * A subscriber that supports a blocking get until its base source emits a terminal signal.
 *
 * @param <T> the input value type
 */
public abstract class BlockingSubscriber<T> extends CountDownLatch implements FlowableSubscriber<T> {

    public T value;

    public Throwable error;

    public Subscription upstream;

    /**
     * volatile so that a cancel from another thread is seen inside onSubscribe.
     */
    public volatile boolean cancelled;

    public BlockingSubscriber() {
        super(1);
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    @Override
    public final void onSubscribe(Subscription s) {
        if (SubscriptionHelper.a(upstream, s)) {
            upstream = s;
            if (!cancelled) {
                s.request(Long.MAX_VALUE);
                // Cancellation may arrive during request(), so it is checked again and the
                // just-started subscription is cancelled.
                if (cancelled) {
                    upstream = SubscriptionHelper.CANCELLED;
                    s.cancel();
                }
            }
        }
    }

    /**
     * Blocks until getCount() reaches 0 and returns the value or rethrows the error.
     *
     * @return the value to return
     */
    public final T blockingGet() {
        // A count of zero means a terminal signal has already arrived, so the result is read
        // without waiting.
        if (((CountDownLatch) this).getCount() != 0) {
            try {
                BlockingHelper.oQ();
                await();
            } catch (InterruptedException ex) {
                // On interrupt, upstream is cancelled before throwing so the source stops
                // producing.
                Subscription s = upstream;
                upstream = SubscriptionHelper.CANCELLED;
                if (s != null) {
                    s.cancel();
                }
                throw ExceptionHelper.x(ex);
            }
        }

        Throwable ex = error;
        if (ex != null) {
            throw ExceptionHelper.x(ex);
        }
        // This is null if the source completed without a value.
        return value;
    }
}

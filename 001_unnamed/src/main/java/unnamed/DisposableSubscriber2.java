package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

/**
 * A Subscriber (Reactive-Streams) that implements the Disposable interface and allows
 * asynchronous cancellation of a sequence at any time.
 * <p>
 * Use the {@code request()} method to request from upstream.
 *
 * @param <T> the received value type
 */
public abstract class DisposableSubscriber2<T> implements FlowableSubscriber<T>, Disposable {

    /**
     * The active subscription.
     */
    public final AtomicReference<Subscription> upstream = new AtomicReference<Subscription>();

    @Override
    public final void onSubscribe(Subscription s) {
        // setOnce refuses a second subscription, so onStart runs at most once.
        if (SubscriptionSetter.setOnce(this.upstream, s, getClass())) {
            onStart();
        }
    }

    /**
     * Called once the single upstream Subscription is set via onSubscribe.
     */
    public void onStart() {
        // Requests without bound by default; an override that skips this must call request itself
        // or no items arrive.
        upstream.get().request(Long.MAX_VALUE);
    }

    /**
     * Requests the specified amount from the upstream Subscription set via onSubscribe.
     *
     * @param n the request amount
     */
    public final void request(long n) {
        // Valid only after onSubscribe; before that upstream holds null.
        upstream.get().request(n);
    }

    /**
     * Cancels the Subscription set via onSubscribe.
     */
    public final void cancel() {
        dispose();
    }

    @Override
    public final void dispose() {
        SubscriptionHelper.cancel(upstream);
    }

    @Override
    public final boolean isDisposed() {
        // dispose stores the CANCELLED marker, so this is true only after cancellation.
        return upstream.get() == SubscriptionHelper.CANCELLED;
    }
}

/*
 * Disposing cancels the wrapped Subscription. The base AtomicDisposable decides when
 * cancelSubscription runs.
 */
package unnamed;

import androidx.annotation.NonNull;
import org.reactivestreams.Subscription;

/**
 * Wraps a Subscription and implements Disposable for it.
 */
public final class SubscriptionDisposable extends AtomicDisposable<Subscription> {

    public static final long serialVersionUID = -707001650852963139L;

    public SubscriptionDisposable(Subscription value) {
        super(value);
    }

    @Override
    public void cancelSubscription(@NonNull Subscription s) {
        s.cancel();
    }
}

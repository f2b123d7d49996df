package unnamed;

import androidx.annotation.NonNull;
import org.reactivestreams.Subscriber;

/**
 * A functional interface that receives the downstream's already wrapped
 * {@link Subscriber} and create a new {@link Subscriber} that incorporates the needed transformation.
 *
 * @param <Downstream> the downstream's value type (output)
 * @param <Upstream>   the upstream's value type (input)
 */
@FunctionalInterface
public interface SubscriberOperator<Downstream, Upstream> {
    /**
     * The returned Subscriber is subscribed upstream and must pass its transformed signals on to
     * the given one.
     */
    @NonNull
    public abstract Subscriber<? super Upstream> apply(@NonNull Subscriber<? super Downstream> subscriber)
            throws Throwable;
}

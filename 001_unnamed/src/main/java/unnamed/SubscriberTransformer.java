package unnamed;

import androidx.annotation.NonNull;

/**
 * Wraps a downstream callback into one that can be subscribed upstream; callers must handle the
 * declared Throwable.
 */
@FunctionalInterface
public interface SubscriberTransformer<Downstream, Upstream> {
    /**
     * Applies a function to the child {@link ResponseCallback5} and returns a new parent {@link ResponseCallback5}.
     *
     * @param observer the child {@code ResponseCallback5} instance
     * @return the parent {@code ResponseCallback5} instance
     */
    @NonNull
    ResponseCallback5<? super Upstream> apply(@NonNull ResponseCallback5<? super Downstream> observer) throws Throwable;
}

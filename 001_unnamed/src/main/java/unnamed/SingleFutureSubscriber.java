/*
 * Future-backed subscriber that requests a single item and completes with the first value. If the
 * source completes empty, it completes with the default value when hasDefault is set, or else with
 * a NoSuchElementException.
 */
package unnamed;

import java.util.NoSuchElementException;

import org.reactivestreams.Subscription;

public final class SingleFutureSubscriber<T> extends SubscriberFuture<T> {

    public final boolean hasDefault;

    public final T defaultValue;

    public SingleFutureSubscriber(boolean hasDefault, T defaultValue) {
        this.hasDefault = hasDefault;
        this.defaultValue = defaultValue;
    }

    @Override
    public void onStart(Subscription s) {
        s.request(1L);
    }

    @Override
    public void onNext(T value) {
        complete(value);
    }

    @Override
    public void onComplete() {
        // Skipped when onNext has already completed the future. clear() runs before the fallback
        // completion.
        if (!isDone()) {
            clear();
            if (hasDefault) {
                complete(defaultValue);
            } else {
                completeExceptionally(new NoSuchElementException());
            }
        }
    }
}

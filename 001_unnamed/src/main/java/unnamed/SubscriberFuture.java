/*
 * Bridges a Flowable subscription to a CompletableFuture. onSubscribe stores the subscription once
 * and hands it to onStart, and completing, failing or cancelling the future cancels upstream. An
 * onError that arrives after the future is already done goes to RxJavaPlugins. The value field is
 * left for subclasses and is reset by clear.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

public abstract class SubscriberFuture<T> extends CompletableFuture<T> implements FlowableSubscriber<T> {

    public final AtomicReference<Subscription> upstream = new AtomicReference<>();
    public T value;

    @Override
    public final void onSubscribe(@NonNull Subscription s) {
        // setOnce rejects any second subscription, so onStart runs only for the first one.
        if (SubscriptionHelper.setOnce(upstream, s)) {
            onStart(s);
        }
    }

    public abstract void onStart(Subscription s);

    public final void cancelUpstream() {
        SubscriptionHelper.cancel(upstream);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelUpstream();
        return super.cancel(mayInterruptIfRunning);
    }

    @Override
    public final void onError(Throwable e) {
        clear();
        if (!completeExceptionally(e)) {
            RxJavaPlugins.onError(e);
        }
    }

    public final void clear() {
        value = null;
        // The reference is overwritten without calling cancel, so the later cancelUpstream in
        // completeExceptionally finds it already CANCELLED and does not cancel a source that has
        // just signalled its error.
        upstream.lazySet(SubscriptionHelper.CANCELLED);
    }

    @Override
    public final boolean complete(T value) {
        cancelUpstream();
        return super.complete(value);
    }

    @Override
    public final boolean completeExceptionally(Throwable ex) {
        cancelUpstream();
        return super.completeExceptionally(ex);
    }
}

package unnamed;

import androidx.annotation.NonNull;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base observer that keeps its single upstream {@link Disposable} and disposes it on request.
 *
 * @param <T> the upstream value type
 */
public abstract class DisposableSubscriber<T> implements Observer<T>, Disposable {

    public final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

    @Override
    public final void onSubscribe(@NonNull Disposable s) {
        // onStart runs only when setOnce returns true, so an extra Disposable that is turned away
        // never starts it again.
        if (SubscriptionSetter.setOnce(upstream, s, getClass())) {
            onStart();
        }
    }

    /**
     * Called once the single upstream {@link Disposable} is set via {@link #onSubscribe(Disposable)}.
     */
    public void onStart() {
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public final boolean isDisposed() {
        // Before onSubscribe the reference is null, so this stays false until it holds DISPOSED.
        return upstream.get() == DisposableHelper.DISPOSED;
    }
}

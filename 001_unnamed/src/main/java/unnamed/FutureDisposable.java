/*
 * Ties cancelling a Future to the Disposable contract, with the held reference as the only state.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Disposable holding a Future; disposing cancels the Future if it is still held.
 */
public final class FutureDisposable extends AtomicReference<Future<?>> implements Disposable {
    private static final long serialVersionUID = 6545242830671168775L;

    private final boolean allowInterrupt;

    public FutureDisposable(Future<?> run, boolean allowInterrupt) {
        super(run);
        this.allowInterrupt = allowInterrupt;
    }

    @Override
    public void dispose() {
        // getAndSet(null) lets only one of several concurrent dispose calls obtain the Future, so
        // cancel runs at most once.
        Future<?> f = getAndSet(null);
        if (f != null) {
            f.cancel(allowInterrupt);
        }
    }

    @Override
    public boolean isDisposed() {
        Future<?> f = get();
        // A completed Future counts as disposed even while still held.
        return f == null || f.isDone();
    }
}

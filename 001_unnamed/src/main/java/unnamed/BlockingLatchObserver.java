/*
 * Lets a caller block until a one-shot source ends: the latch starts at 1, onComplete counts it
 * down, and blockingGet waits on it before returning value or rethrowing error. The value and
 * error fields are set by subclass handlers, since onNext and onError are left abstract.
 * Cancellation lives in a volatile flag, so a dispose that comes before onSubscribe still disposes
 * the upstream once it arrives.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * A combination of a CountDownLatch and a {@link Observer}.
 *
 * @param <T> the consumed type
 */
public abstract class BlockingLatchObserver<T> extends CountDownLatch implements Observer<T>, Disposable {

    public T value;
    public Throwable error;

    public Disposable upstream;

    public volatile boolean cancelled;

    public BlockingLatchObserver() {
        super(1);
    }

    public final T blockingGet() {
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException ex) {
                // On interruption the upstream is disposed before the wrapped exception is thrown,
                // so the source stops for a caller that left.
                dispose();
                throw ExceptionHelper.wrap(ex);
            }
        }

        Throwable e = error;
        if (e != null) {
            throw ExceptionHelper.wrap(e);
        }
        return value;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        this.upstream = d;
        if (cancelled) {
            d.dispose();
        }
    }

    @Override
    public final void dispose() {
        cancelled = true;
        Disposable d = upstream;
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return cancelled;
    }

    @Override
    public final void onComplete() {
        countDown();
    }
}

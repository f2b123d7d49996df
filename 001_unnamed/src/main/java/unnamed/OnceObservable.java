package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a subject; {@link #tryClaim()} succeeds only while nobody has subscribed or claimed it yet.
 *
 * @param <T> item value type
 */
public final class OnceObservable<T> extends BaseObservable<T> {

    public final AbstractSubject<T> window;

    public final AtomicBoolean once;

    public OnceObservable(AbstractSubject<T> window) {
        this.window = window;
        this.once = new AtomicBoolean();
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        this.window.subscribe(observer);
        // The flag is set after subscribing, so any later tryClaim fails.
        this.once.set(true);
    }

    public boolean tryClaim() {
        // The plain read skips the CAS once claimed; the CAS lets only one caller get true.
        return !this.once.get() && this.once.compareAndSet(false, true);
    }
}

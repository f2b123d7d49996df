/*
 * Emits a single value to an Observer and can also act as a fusable queue, tracking its lifecycle
 * in an int state. Each write replaces the whole state with one constant rather than combining
 * bits. Without fusion, complete(value) emits the value through onNext. Once fusion is accepted,
 * the value is parked for poll, and onNext(null) only signals that it is ready.
 */
package unnamed;

import androidx.annotation.Nullable;

public class SingleValueSubscription<T> extends BasicIntQueueDisposable<T> {
    public static final int TERMINATED = 2;
    public static final int CONSUMED = 32;
    public static final int DISPOSED = 4;
    public static final int FUSED_WAIT = 8;
    public static final int HAS_VALUE = 16;
    public static final long serialVersionUID = -5502432239815349361L;
    public final Observer<? super T> downstream;
    public T value;

    public SingleValueSubscription(Observer<? super T> downstream2) {
        this.downstream = downstream2;
    }

    @Override
    public final int requestFusion(int mode) {
        if ((mode & 2) == 0) {
            return 0;
        }
        lazySet(8);
        return 2;
    }

    public final boolean tryDispose() {
        // Returns true only for the call that moves the state to DISPOSED; a second call finds 4
        // already set and returns false.
        return getAndSet(4) != 4;
    }

    public final void complete(T value2) {
        int state = get();
        // 54 is TERMINATED, DISPOSED, HAS_VALUE and CONSUMED combined, so only state 0 or
        // FUSED_WAIT (8 & 54 = 0) gets past this check; every later call is ignored.
        if ((state & 54) != 0) {
            return;
        }
        if (state == FUSED_WAIT) {
            this.value = value2;
            lazySet(HAS_VALUE);
            this.downstream.onNext(null);
        } else {
            lazySet(2);
            this.downstream.onNext(value2);
        }
        // If the observer disposed inside onNext, the state is exactly 4 and onComplete is
        // skipped.
        if (get() != 4) {
            this.downstream.onComplete();
        }
    }

    public final void error(Throwable throwable) {
        // An error that arrives after termination or disposal goes to RxJavaPlugins.onError
        // instead of the downstream.
        if ((get() & 54) != 0) {
            RxJavaPlugins.onError(throwable);
            return;
        }
        lazySet(2);
        this.downstream.onError(throwable);
    }

    public final void complete() {
        if ((get() & 54) == 0) {
            lazySet(2);
            this.downstream.onComplete();
        }
    }

    @Override
    public void dispose() {
        set(4);
        this.value = null;
    }

    @Override
    public final boolean isDisposed() {
        return get() == 4;
    }

    @Override
    @Nullable
    public final T poll() {
        // Only the HAS_VALUE state yields the value. The state then moves to CONSUMED, so a second
        // poll returns null and isEmpty reports true.
        if (get() != HAS_VALUE) {
            return null;
        }
        T value2 = this.value;
        this.value = null;
        lazySet(32);
        return value2;
    }

    @Override
    public final boolean isEmpty() {
        return get() != HAS_VALUE;
    }

    @Override
    public final void clear() {
        lazySet(32);
        this.value = null;
    }
}

/*
 * Static long arithmetic for request counters: saturating add and multiply, plus compare-and-set
 * loops on an AtomicLong. Long.MAX_VALUE acts as an unbounded request. In the cancellable
 * variants, Long.MIN_VALUE is a state that is left untouched.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.concurrent.atomic.AtomicLong;

public final class BackpressureHelper {
    /**
     * Always throws, so the class is used only through its static methods.
     */
    public BackpressureHelper() {
        throw new IllegalStateException("No instances!");
    }

    public static long multiplyCap(long a, long b) {
        long u = a * b;
        // If neither operand has a bit set at position 31 or above, the product fits in 62 bits
        // and cannot overflow. The division check runs only otherwise. Example: 2^32 * 2^32 wraps
        // to 0, and 0 / 2^32 != 2^32, so the result is MAX_VALUE.
        if (((a | b) >>> 31) != 0) {
            if (u / a != b) {
                return Long.MAX_VALUE;
            }
        }
        return u;
    }

    public static long addCap(long a, long b) {
        long u = a + b;
        // This assumes non-negative inputs, where a wrap shows as a negative sum. Example:
        // MAX_VALUE + 1 wraps to MIN_VALUE and is capped to MAX_VALUE.
        if (u < 0) {
            return Long.MAX_VALUE;
        }
        return u;
    }

    public static long produced(@NonNull AtomicLong requested, long n) {
        long r;
        long u;
        do {
            r = requested.get();
            // An unbounded request is never decremented.
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            u = r - n;
            // Producing more than was requested is reported to RxJavaPlugins.onError, and the
            // counter is clamped to 0 instead of going negative.
            if (u < 0L) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + u));
                u = 0L;
            }
        } while (!requested.compareAndSet(r, u));

        return u;
    }

    public static long producedCancellable(@NonNull AtomicLong requested, long n) {
        long r;
        long u;
        do {
            r = requested.get();
            // MIN_VALUE is returned as is and never overwritten.
            if (r == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            u = r - n;
            if (u < 0L) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + u));
                u = 0;
            }
        } while (!requested.compareAndSet(r, u));
        return u;
    }

    /**
     * Adds n with saturation and returns the value seen before the add. Example: r=3, n=5 stores 8
     * and returns 3.
     */
    public static long getAndAddRequest(@NonNull AtomicLong requested, long n) {
        for (; ; ) {
            long r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }

            long u = addCap(r, n);
            if (requested.compareAndSet(r, u)) {
                return r;
            }
        }
    }

    public static long getAndAddRequestCancellable(@NonNull AtomicLong requested, long n) {
        for (; ; ) {
            long r = requested.get();
            // Same as getAndAddRequest, except a MIN_VALUE counter is left unchanged and returned.
            if (r == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = addCap(r, n);
            if (requested.compareAndSet(r, u)) {
                return r;
            }
        }
    }


}

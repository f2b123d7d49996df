package unnamed;

import androidx.annotation.NonNull;

/**
 * A functional interface (callback) that computes a boolean value of two given inputs.
 *
 * @param <T1> the first input type
 * @param <T2> the second input type
 */
@FunctionalInterface
public interface TwoArgPredicate<T1, T2> {
    /**
     * Both arguments are expected non-null. Any Throwable may be thrown, checked ones included.
     */
    boolean test(@NonNull T1 v1, @NonNull T2 v2) throws Throwable;
}

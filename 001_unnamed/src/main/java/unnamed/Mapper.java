/*
 * Single-method function that turns a non-null Completable into a result.
 */
package unnamed;

import androidx.annotation.NonNull;

@FunctionalInterface
public interface Mapper<R> {
    R apply(@NonNull Completable completable);
}

package unnamed;

import androidx.annotation.NonNull;

/**
 * A single-method interface, so a lambda can serve as a completable source.
 */
@FunctionalInterface
public interface CompletableSource {

    /**
     * Subscribes the given CompletableObserver to this CompletableSource instance.
     * @param observer the CompletableObserver instance, not null
     */
    void subscribe(@NonNull CompletableObserver observer);
}

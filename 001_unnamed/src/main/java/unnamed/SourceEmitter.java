package unnamed;

import androidx.annotation.NonNull;

/**
 * 定义{@link SingleValueObserver} 观察者的行为
 */
@FunctionalInterface
public interface SourceEmitter<T> {

    /**
     * Subscribes the given observer.
     *
     * @param observer the actual observer
     */
    void subscribe(@NonNull SingleValueObserver<? super T> observer);
}

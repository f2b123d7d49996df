/*
 * Callback contract taking non-null items through onNext, a non-null error, or completion.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface DataObserver<T> {
    void onComplete();

    void onError(@NonNull Throwable e);

    void onNext(@NonNull T t);
}

package unnamed;

import androidx.annotation.NonNull;

@Deprecated
public interface LifecycleProvider extends LifecycleObserverBase {

    /** Returns the Lifecycle for this {@link LifecycleObserverBase}. */
    @NonNull
    Lifecycle3 getLifecycle();

}

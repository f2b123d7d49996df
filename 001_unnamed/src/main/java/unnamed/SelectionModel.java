/*
 * Abstract selection keyed by K that reports its size and emptiness, accepts listeners and clears
 * focus; create returns a new SelectionModelImpl.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Model of a selection.
 */
public abstract class SelectionModel<K> {

    public static <K> SelectionModel<K> create() {
        return new SelectionModelImpl();
    }


    public abstract boolean isEmpty();


    public abstract int size();

    public abstract void addListener(@NonNull TouchTargetResolver.Listener<K> listener);

    public abstract void clearFocus();

}

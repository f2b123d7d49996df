package unnamed;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds the entity (for example: View or item) under a touch event.
 * @param <K> the type used to identify the entity being touched
 */
public abstract class TouchTargetResolver<K> {

    /**
     * Identifies the entity being touched.
     * @param <K> the type used to uniquely identify the entity being touched.
     */
    public abstract static class TouchTarget<K> {

        /**
         * @return the key to uniquely identify the touched entity.
         */
        @Nullable
        public abstract K getKey();

        /**
         * @return the position of the entity being touched.
         */
        public abstract int getPosition();

        /**
         * Callback for single tap
         *
         * @param event the {@link MotionEvent}
         * @return false unless overridden
         */
        public boolean onSingleTap(@NonNull MotionEvent event) {
            // The default reports the tap as not handled.
            return false;
        }

        /**
         * Callback for long press
         *
         * @param event the {@link MotionEvent}
         * @return false unless overridden
         */
        public boolean onLongPress(@NonNull MotionEvent event) {
            return false;
        }

        /**
         * @return true if a key is associated with the entity
         */
        public boolean hasKey() {
            return getKey() != null;
        }

        /**
         * @param target the {@link TouchTarget} to compare.
         * @return true if {@code target} has an equal key and the same position as {@code this}.
         */
        private boolean isSameTarget(@NonNull TouchTarget target) {
            K key = getKey();
            // A null key equals only another null key, and the positions must match as well.
            return (key == null ? target.getKey() == null : key.equals(target.getKey()))
                    && getPosition() == target.getPosition();
        }

        @Override
        public boolean equals(@Nullable Object o) {
            // Any TouchTarget can compare equal, whatever its key type, because only the key and
            // the position are compared.
            return o instanceof TouchTarget && isSameTarget((TouchTarget<?>) o);
        }

        @Override
        public int hashCode() {
            // Only the position feeds the hash, so targets that are equal always share a hash.
            // Dropping the low 8 bits makes positions 0 to 255 all hash to 0, while 300 hashes to
            // 1.
            return getPosition() >>> 8;
        }
    }

    /**
     * @param o the object to use
     * @return true if {@code o} is a non-null {@link TouchTarget} which has a valid position.
     */
    public static boolean hasPosition(@Nullable TouchTarget<?> o) {
        return o != null && o.getPosition() != RecyclerView.NO_POSITION;
    }

    /**
     * @param o the object to use
     * @return true if {@code o} is a non-null {@link TouchTarget} which has a key.
     */
    public static boolean hasKey(@Nullable TouchTarget<?> o) {
        return o != null && o.getKey() != null;
    }

    /**
     * Finds the entity being touched based on the given {@code event}.
     * @param event the source {@link MotionEvent}
     * @return the entity being touched or null if none could be found.
     */
    @Nullable
    public abstract TouchTarget<K> findTarget(@NonNull MotionEvent event);

    /**
     * @param event the source {@link MotionEvent}
     * @return the position of the touched entity or
     * {@link RecyclerView#NO_POSITION} if no target entity could be found.
     */
    public final int getPositionAt(@NonNull MotionEvent event) {
        TouchTarget<K> touchTarget = findTarget(event);
        return touchTarget != null ? touchTarget.getPosition() : RecyclerView.NO_POSITION;
    }

    /**
     * Forwards a long press to the touched entity, if any.
     *
     * @param event the source {@link MotionEvent}
     * @return true if the event was handled
     */
    public final boolean onLongPress(@NonNull MotionEvent event) {
        // findTarget runs again after isOnTarget succeeded. Implementations must return the same
        // non-null target for the same event, or this call throws.
        return isOnTarget(event) && findTarget(event).onLongPress(event);
    }

    /**
     * Forwards a single tap to the touched entity, if any.
     *
     * @param event the source {@link MotionEvent}
     * @return true if the event was handled
     */
    public final boolean onSingleTap(@NonNull MotionEvent event) {
        return isOnTarget(event) && findTarget(event).onSingleTap(event);
    }

    /**
     * @param event the source {@link MotionEvent}
     * @return true if the event is on a target
     */
    public final boolean isOnTarget(@NonNull MotionEvent event) {
        // A non-null target whose position is NO_POSITION still counts as not being on a target.
        return getPositionAt(event) != RecyclerView.NO_POSITION;
    }

    /**
     * @param event the source {@link MotionEvent}
     * @return true if the event is on a target which has a key
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean isOnTargetWithKey(@NonNull MotionEvent event) {
        // A keyless target at a valid position gives false.
        return isOnTarget(event) && hasKey(findTarget(event));
    }
}

package unnamed;

import android.view.MotionEvent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

/**
 * Maps values of a given type to tool types ({@link MotionEvent#getToolType(int)}).
 */
public final class ToolTypeMap<T> {
    public static final int MAX_POINTERS = 5;

    /**
     * The value used when no value is set for the tool type of an event.
     */
    public final T defaultValue;
    /**
     * Values indexed by tool type.
     */
    public final List<T> pointers;

    public ToolTypeMap(@NonNull T defaultValue) {
        // Arrays.asList gives a fixed-size list. set works, but add and remove throw, so there are
        // always exactly MAX_POINTERS slots.
        pointers = Arrays.asList(null, null, null, null, null);
        je.checkArgument(defaultValue != null);
        this.defaultValue = defaultValue;
        for (int i = 0; i < MAX_POINTERS; i++) {
            pointers.set(i, null);
        }
    }

    /**
     * Returns the value for the tool type of the first pointer in the
     * {@link MotionEvent}, or the default value if none is set.
     *
     * @param event             the {@link MotionEvent}
     * @return the value for the tool type
     */
    public T getForEvent(@NonNull MotionEvent event) {
        // Only pointer 0 is consulted. A tool type outside 0..4 makes get throw
        // IndexOutOfBoundsException.
        int toolType = event.getToolType(0);
        @Nullable T pointerT = pointers.get(toolType);
        return pointerT == null ? defaultValue : pointerT;
    }

    /**
     * Sets the value for a given tool type; each tool type can be set only once.
     *
     * @param pointer the tool type
     * @param t       the value to set
     */
    public void set(int pointer, @Nullable T t) {
        // The range 0..4 matches the MAX_POINTERS slots.
        je.checkArgument(pointer >= 0 && pointer <= 4);
        // A slot can be filled only once. Setting it to null leaves it open to be set again.
        je.checkState(pointers.get(pointer) == null);
        pointers.set(pointer, t);
    }
}

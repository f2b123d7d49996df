/*
 * Finds a view in a Window by id and throws when it is missing instead of returning null. From API
 * 28 it delegates to Window.requireViewById. Earlier releases use findViewById and throw
 * IllegalArgumentException themselves.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

/**
 * Helpers for looking up views inside a {@link android.view.Window}.
 */
public final class WindowViewHelper {

    public static final int FEATURE_ACTION_BAR = 8;
    public static final int FEATURE_ACTION_BAR_OVERLAY = 9;
    public static final int FEATURE_ACTION_MODE_OVERLAY = 10;

    @SuppressWarnings("unchecked")
    @NonNull
    public static <T extends View> T requireView(@NonNull Window window, @IdRes int id) {
        // requireViewById exists only from API 28, so older releases take the manual null check
        // below.
        if (Build.VERSION.SDK_INT >= 28) {
            return window.requireViewById(id);
        }
        final T view = window.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("ID does not reference a View inside this Window");
        }
        return view;
    }
}

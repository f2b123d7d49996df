/*
 * Gives a drag-to-open touch listener for a popup list where the platform supports one, and null
 * otherwise.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.os.Build;
import android.view.View;
import android.widget.ListPopupWindow;

public final class ListPopupWindowCompat {

    /**
     * @deprecated Use {@link #createDragToOpenListener(ListPopupWindow, View)} instead.
     */
    @Deprecated
    public static View.OnTouchListener createDragToOpenListener(Object popup, View src) {
        // A popup that is not a ListPopupWindow makes this cast throw ClassCastException.
        return createDragToOpenListener((ListPopupWindow) popup, src);
    }

    @Nullable
    public static View.OnTouchListener createDragToOpenListener(@NonNull ListPopupWindow popupWindow,
                                                                @NonNull View src) {
        // The platform method exists from API 19; callers must handle the null returned on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return popupWindow.createDragToOpenListener(src);
        }
        return null;
    }
}

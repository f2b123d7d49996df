/*
 * Returns a PopupMenu's drag-to-open touch listener on KitKat and later, and null on older
 * releases. The cast throws ClassCastException for anything other than a PopupMenu.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopupMenuCompat {
    @Nullable
    public static View.OnTouchListener getDragToOpenListener(@NonNull Object popup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return ((PopupMenu) popup).getDragToOpenListener();
        }
        return null;
    }
}

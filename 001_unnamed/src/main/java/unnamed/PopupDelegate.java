package unnamed;

import androidx.annotation.RestrictTo;
import android.widget.ListView;

/**
 * A popup that shows a list and can be shown and dismissed.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface PopupDelegate {

    void show();

    boolean isShowing();

    void dismiss();

    /**
     * Gives callers the underlying list and, through it, its adapter.
     */
    ListView getListView();
}

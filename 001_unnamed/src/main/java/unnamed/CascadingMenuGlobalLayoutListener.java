package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public class CascadingMenuGlobalLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    public final be popup;

    public CascadingMenuGlobalLayoutListener(be popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        // Acts only while showing and when ila is non-empty. Only the first entry's window decides
        // modality for all of them.
        if (popup.isShowing() && popup.ila.size() > 0 && !popup.ila.get(0).window.isModal()) {
            // Make sure we're still attached. We don't want to show nested
            // submenus and dropdowns for menus that aren't even attached.
            final View anchor = popup.nla;
            // A missing or hidden anchor closes the whole cascade.
            if (anchor == null || !anchor.isShown()) {
                popup.dismiss();
            } else {
                // Menus still need to be showing, so refresh the window.
                for (be.Four cmi : popup.ila) {
                    cmi.window.show();
                }
            }
        }
    }
}

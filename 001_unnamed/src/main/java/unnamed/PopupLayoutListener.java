/*
 * On each global layout pass, acts only on a popup that is showing and not modal. It dismisses the
 * popup when the anchor is null or not shown, and otherwise calls show() on the inner popup again.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ShowablePopup popup;

    public PopupLayoutListener(final ShowablePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        if (popup.isShowing() && !popup.mPopup.isModal()) {
            final View anchor = popup.anchorView;
            // A null anchor is checked first, so isShown() is never called on null.
            if (anchor == null || !anchor.isShown()) {
                popup.dismiss();
            } else {
                popup.mPopup.show();
            }
        }
    }
}

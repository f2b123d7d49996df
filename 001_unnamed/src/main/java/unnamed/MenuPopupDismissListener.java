/*
 * Bridges a PopupWindow dismissal to MenuPopupHelper.onDismiss, so the helper's dismiss handling
 * runs each time the window closes.
 */
package unnamed;

import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuPopupHelper;

public class MenuPopupDismissListener implements PopupWindow.OnDismissListener {
    public final MenuPopupHelper helper;

    public MenuPopupDismissListener(MenuPopupHelper menuPopupHelper) {
        helper = menuPopupHelper;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        helper.onDismiss();
    }
}

/*
 * Dismiss callback that closes the expiry-time popup through PopupUtil when notified. The dialog
 * reference is stored but not used by onDismiss.
 */
package unnamed;

import com.huawei.fans.module.forum.popup.BlogExpirionTimePopupWindow;

public class PopupCloseListener implements DialogCallbacks.DismissListener {

    public final AppSelectorDialog dialog;

    public final BlogExpirionTimePopupWindow popup;

    public PopupCloseListener(AppSelectorDialog dialog, BlogExpirionTimePopupWindow popup) {
        this.dialog = dialog;
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        PopupUtil.dismiss(popup);
    }
}

/*
 * Reacts to a choice in the dialog's own expiration popup by dismissing it and, when the menu's
 * check time passes ViewUtils.isNonZero, either handing a custom option to the dialog callback or
 * storing a computed expiry, floored by DateUtils2.floorToHourSeconds, as the menu's new
 * expiration and refreshing the dialog.
 */
package unnamed;

import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.module.forum.popup.BasePopupWindow;
import com.huawei.fans.module.forum.popup.BlogExpirionTimePopupWindow;

public class ExpirationTimeSelectListener implements PopupCallbacks.PopupClickListener<BlogExpirionTimePopupWindow.ExpirationOption> {
    public final BaseDialog dialog;

    public ExpirationTimeSelectListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(BasePopupWindow popupWindow, BlogExpirionTimePopupWindow.ExpirationOption selectExpiration, int pos) {
        // Events from any other popup are ignored.
        if (BaseDialog.getExpirationPopup(this.dialog) == popupWindow) {
            // The selected menu is read from the popup before it is dismissed.
            ModeItemMenu expirationTime = ((BlogExpirionTimePopupWindow) popupWindow).getSelectedMenu();
            PopupUtil.dismiss(popupWindow);
            ModeItemMenu dialogMenu = this.dialog.getMenu();
            if (ViewUtils.isNonZero(dialogMenu.getChecktime())) {
                // A custom expiration is handed to the dialog's callback
                if (selectExpiration.isCustom()) {
                    if (this.dialog.mCallback != null) {
                        // The value 1 is passed to onOtherOption as it stands; with no callback
                        // set, the custom choice is dropped.
                        this.dialog.mCallback.onOtherOption(this.dialog, expirationTime, 1);
                        return;
                    }
                    return;
                } else if (selectExpiration.isForever()) {
                    // Forever and ordinary options take the same path: the computed expire time is
                    // floored and stored.
                    dialogMenu.setNew_expiration(DateUtils2.floorToHourSeconds(selectExpiration.computeExpireTime()));
                    this.dialog.notifyDataSetChanged();
                    return;
                } else {
                    dialogMenu.setNew_expiration(DateUtils2.floorToHourSeconds(selectExpiration.computeExpireTime()));
                    this.dialog.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}

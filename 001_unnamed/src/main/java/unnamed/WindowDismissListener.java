/*
 * A dismiss callback that passes the popup window it was created for to PopupUtil.handleDismiss
 * each time the window is dismissed.
 */
package unnamed;

import com.huawei.fans.module.forum.popup.BasePopupWindow;

public class WindowDismissListener implements Lifecycle2.Four {
    public final BasePopupWindow this$0;

    public WindowDismissListener(BasePopupWindow basePopupWindow) {
        this.this$0 = basePopupWindow;
    }

    @Override // unnamed.Lifecycle2.Four
    public void onDismiss() {
        PopupUtil.handleDismiss(this.this$0);
    }
}

package unnamed;

import com.huawei.fans.module.forum.popup.BasePopupWindow;

/**
 * Registered with a BaseActivity for its stop and destroy: closes the sort popup, so it does not
 * outlive the screen.
 */
public class ActivityPopupCallback implements DialogCallbacks.DismissListener {
    public final BasePopupWindow popup;

    public ActivityPopupCallback(BasePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}

package unnamed;

import com.huawei.fans.module.forum.popup.BasePopupWindow;

/**
 * Registered with a BaseAppCompatActivity for its stop and destroy: closes the sort popup, so it does not
 * outlive the screen.
 */
public class AppCompatActivityPopupCallback implements DialogCallbacks.DismissListener {
    public final BasePopupWindow popup;

    public AppCompatActivityPopupCallback(BasePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}

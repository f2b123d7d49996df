/*
 * Reacts to a dismiss callback by passing the fragment's floorPopup to PopupUtil.dismiss. The
 * field is read when the callback fires, not at construction, so a popup replaced later is still
 * the one passed.
 */
package unnamed;

import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class FloorPopupDetachListener implements DialogCallbacks.OnDismiss {

    public final BaseBlogDetailsFragment fragment;

    public FloorPopupDetachListener(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        PopupUtil.dismiss(fragment.floorPopup);
    }
}

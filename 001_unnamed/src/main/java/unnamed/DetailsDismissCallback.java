package unnamed;

import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * When the dialog is dismissed, also dismisses the fragment's floor popup through PopupUtil.
 */
public class DetailsDismissCallback implements DialogCallbacks.OnDismiss {

    public final BaseBlogDetailsFragment fragment;

    public DetailsDismissCallback(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        PopupUtil.dismiss(fragment.floorPopup);
    }
}

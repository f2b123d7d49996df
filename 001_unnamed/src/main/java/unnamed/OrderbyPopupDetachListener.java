/*
 * On dismiss, closes the fragment's order-by popup through PopupUtil and releases its floor menu,
 * both read from fields of the fragment.
 */
package unnamed;

import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class OrderbyPopupDetachListener implements DialogCallbacks.OnReleaseListener {

    public final BaseBlogDetailsFragment fragment;

    public OrderbyPopupDetachListener(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        PopupUtil.dismiss(fragment.orderbyPopup);
        fragment.floorMenu.release();
    }
}

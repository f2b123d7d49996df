/*
 * Clears the selected state of the stored view when the popup is dismissed; the fragment it also
 * holds plays no part in onDismiss.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class OrderbyPopupDismissListener implements PopupWindow.OnDismissListener {

    public final BaseBlogDetailsFragment blogDetailsFragment;
    public final View view;

    public OrderbyPopupDismissListener(BaseBlogDetailsFragment blogDetailsFragment, View view) {
        this.blogDetailsFragment = blogDetailsFragment;
        this.view = view;
    }

    @Override
    public void onDismiss() {
        view.setSelected(false);
    }
}

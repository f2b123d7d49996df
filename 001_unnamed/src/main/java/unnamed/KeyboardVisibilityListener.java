/*
 * Global-layout listener that stores the root view's visible window height in the confirm-order
 * activity's clickCount field. When that height grows sharply, it clears focus from the
 * premium-number edit field.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.huawei.fans.module.petalshop.activity.PetalShopConfirmOrderActivity;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PetalShopConfirmOrderActivity owner;
    public final View rootView;

    public KeyboardVisibilityListener(PetalShopConfirmOrderActivity owner, View rootView) {
        this.owner = owner;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(r);

        int heightDiff = r.height();
        // clickCount holds the last recorded visible height; zero means none is recorded yet, so
        // the first layout only stores the height.
        if (owner.clickCount == 0) {
            owner.clickCount = heightDiff;
            return;
        }
        if (owner.clickCount == heightDiff) {
            return;
        }
        // A drop of more than 200, e.g. from 1800 to 1000, is stored and nothing else happens. A
        // change of 200 or less in either direction is neither stored nor acted on.
        if (owner.clickCount - heightDiff > 200) {
            owner.clickCount = heightDiff;
            return;
        }
        // Visible height grew by more than 200px: the keyboard was hidden.
        if (heightDiff - owner.clickCount > 200) {
            PetalShopConfirmOrderActivity.getPremiumNumEdit(owner).clearFocus();
            owner.clickCount = heightDiff;
            return;
        }

    }
}

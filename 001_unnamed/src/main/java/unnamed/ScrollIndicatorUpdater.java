/*
 * Keeps an alert dialog's scroll indicators in step with a NestedScrollView. On each scroll change
 * it calls AlertController.manageScrollIndicators with the stored top and bottom views and ignores
 * the scroll offsets it receives.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.core.widget.NestedScrollView;

public class ScrollIndicatorUpdater implements NestedScrollView.OnScrollChangeListener {
    public final AlertController alertController;
    public final View topView;
    public final View bottomView;
    
    public ScrollIndicatorUpdater(AlertController controller, View topView, View bottomView) {
        this.alertController = controller;
        this.topView = topView;
        this.bottomView = bottomView;
    }
    
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        AlertController.manageScrollIndicators(v, topView, bottomView);
    }
}

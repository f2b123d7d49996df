/*
 * Runnable that shows or hides the given top and bottom indicator views for the controller's list
 * through AlertController.manageScrollIndicators; the list is read from the controller at run
 * time.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertController;

public class ListScrollIndicatorUpdater implements Runnable {
    public final View bottomView;
    public final View topView;
    public final AlertController controller;

    public ListScrollIndicatorUpdater(AlertController controller, View topView, View bottomView) {
        this.controller = controller;
        this.topView = topView;
        this.bottomView = bottomView;
    }

    @Override
    public void run() {
        AlertController.manageScrollIndicators(controller.mListView, topView, bottomView);
    }
}

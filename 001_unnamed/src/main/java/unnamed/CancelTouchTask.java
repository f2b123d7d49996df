/*
 * Runnable that resets a popup's list view: it jumps to the first row, sends the list a synthetic
 * ACTION_CANCEL event stamped with the current uptime, then refreshes the popup's list.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;

public class CancelTouchTask implements Runnable {
    public final RecommendPresenter.TopButtonPopup autoPlay;

    public CancelTouchTask(RecommendPresenter.TopButtonPopup autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void run() {
        RecommendPresenter.TopButtonPopup.getListView(autoPlay).setSelection(0);
        // The cancel event ends any touch still in progress on the list, so a press or scroll
        // begun before the reset does not carry on.
        RecommendPresenter.TopButtonPopup.getListView(autoPlay).dispatchTouchEvent(MotionEvent
                .obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_CANCEL, 0, 0, 0));
        RecommendPresenter.TopButtonPopup.refreshListOf(autoPlay);
    }
}

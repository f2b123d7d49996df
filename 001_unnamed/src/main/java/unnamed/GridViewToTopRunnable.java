/*
 * Scrolls the popup's grid to its first item, cancels any touch gesture in progress on it, then
 * tells the popup's scroll-to-top listener, if one is set.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;

public class GridViewToTopRunnable implements Runnable {
    public final TopButtonPopup popup;

    public GridViewToTopRunnable(TopButtonPopup topButtonPopup) {
        this.popup = topButtonPopup;
    }

    @Override // java.lang.Runnable
    public void run() {
        TopButtonPopup.getGridView(this.popup).setSelection(0);
        // Ends any touch gesture in progress.
        TopButtonPopup.getGridView(this.popup).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0));
        // The listener is optional; when it is null no callback is made.
        TopButtonPopup.ScrollToTopListener list2TopListener = this.popup.mList2TopListener;
        if (list2TopListener != null) {
            list2TopListener.onScrolledToTop();
        }
    }
}

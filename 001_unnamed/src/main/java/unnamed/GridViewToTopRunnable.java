package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;

public class GridViewToTopRunnable implements Runnable {
    public final TopButtonPopup this$0;

    public GridViewToTopRunnable(TopButtonPopup topButtonPopup) {
        this.this$0 = topButtonPopup;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Jumps straight to the first item without scrolling through the others.
        TopButtonPopup.getGridView(this.this$0).setSelection(0);
        // Ends any touch gesture in progress.
        TopButtonPopup.getGridView(this.this$0).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0));
        // The listener is called only after the jump and the cancel event. A null listener is
        // skipped.
        TopButtonPopup.ScrollToTopListener list2TopListener = this.this$0.mList2TopListener;
        if (list2TopListener != null) {
            list2TopListener.onScrolledToTop();
        }
    }
}

package unnamed;

import android.view.View;

public class ScrollViewToTopRunnable implements Runnable {
    public final TopButtonPopup list2TopButton;

    public ScrollViewToTopRunnable(TopButtonPopup topButtonPopup) {
        this.list2TopButton = topButtonPopup;
    }

    @Override
    public void run() {
        // This jumps to the top. The listener is told only after the scroll, and a null listener
        // is skipped.
        TopButtonPopup.getScrollView(this.list2TopButton).fullScroll(View.FOCUS_UP);
        TopButtonPopup.ScrollToTopListener mList2TopListener = this.list2TopButton.mList2TopListener;
        if (mList2TopListener != null) {
            mList2TopListener.onScrolledToTop();
        }
    }
}

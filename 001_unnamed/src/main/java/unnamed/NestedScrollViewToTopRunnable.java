/*
 * Runnable that flings the popup's nested scroll view with zero velocity, scrolls it fully up,
 * then tells the popup's optional scrolled-to-top listener.
 */
package unnamed;

import android.view.View;

public class NestedScrollViewToTopRunnable implements Runnable {
    public final TopButtonPopup popup;

    public NestedScrollViewToTopRunnable(TopButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        TopButtonPopup.getNestedScrollView(popup).fling(0);
        TopButtonPopup.getNestedScrollView(popup).fullScroll(View.FOCUS_UP);
        if (popup.mList2TopListener != null)
            popup.mList2TopListener.onScrolledToTop();
    }
}

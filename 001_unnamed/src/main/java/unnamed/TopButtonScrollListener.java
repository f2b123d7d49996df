package unnamed;

import android.os.Handler;
import android.widget.AbsListView;

/**
 * A list that stops away from its top shows the back-to-top button, which hides again after
 * DISMISS_DELAY_MS; at the top it hides at once.
 */
public class TopButtonScrollListener implements AbsListView.OnScrollListener {
    public final TopButtonPopup popup;

    public TopButtonScrollListener(TopButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            TopButtonScrollListener.showOrHide(popup, view.getFirstVisiblePosition() > 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        popup.scrolled = firstVisibleItem > 0;
    }

    static void showOrHide(TopButtonPopup popup, boolean awayFromTop) {
        Handler handler = TopButtonPopup.getHandler(popup);
        if (awayFromTop) {
            popup.showPopup();
            if (handler != null) {
                handler.removeMessages(TopButtonPopup.MSG_DISMISS);
                handler.sendEmptyMessageDelayed(TopButtonPopup.MSG_DISMISS, TopButtonPopup.DISMISS_DELAY_MS);
            }
        } else {
            popup.dismissPopup();
        }
    }
}

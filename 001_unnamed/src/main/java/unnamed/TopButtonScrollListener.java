package unnamed;

import android.widget.AbsListView;

/**
 * Shows the back-to-top button while a list or grid is scrolled past its first row, and hides it
 * at the top.
 */
public class TopButtonScrollListener implements AbsListView.OnScrollListener {
    public final TopButtonPopup popup;

    public TopButtonScrollListener(TopButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > 0) {
            popup.showPopup();
            popup.resetDismissTimer();
        } else {
            popup.dismissPopup();
        }
    }
}

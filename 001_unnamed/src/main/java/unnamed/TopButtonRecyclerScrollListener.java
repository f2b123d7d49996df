package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The RecyclerView form of TopButtonScrollListener. */
public class TopButtonRecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final TopButtonPopup popup;

    public TopButtonRecyclerScrollListener(TopButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            TopButtonScrollListener.showOrHide(popup, recyclerView.computeVerticalScrollOffset() > 0);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        popup.scrolled = recyclerView.computeVerticalScrollOffset() > 0;
    }
}

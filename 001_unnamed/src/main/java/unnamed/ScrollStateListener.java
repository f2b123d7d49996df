/*
 * Shows or hides a TopButtonPopup according to the RecyclerView's scroll state: the popup appears
 * only when scrolling stops away from the top, and it is dismissed while the list is dragged or
 * settling.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final TopButtonPopup popup;

    public ScrollStateListener(final TopButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Reset on every state change, and only SETTLING sets it back to true, so it is true only
        // while the list settles.
        popup.scrolled = false;
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // canScrollVertically(-1) is true when the list can still move up, meaning it is
                // not at its top.
                if (TopButtonPopup.getRecyclerView(popup).canScrollVertically(-1)) {
                    popup.showPopup();
                } else {
                    popup.dismissPopup();
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                popup.dismissPopup();
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                popup.scrolled = true;
                popup.dismissPopup();
                break;
        }
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}

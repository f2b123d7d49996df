package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the back-to-top button while a list is scrolled away from its top, and hides it at the top.
 */
public class TopButtonRecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final TopButtonPopup popup;

    public TopButtonRecyclerScrollListener(TopButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.canScrollVertically(-1)) {
            popup.showPopup();
            popup.resetDismissTimer();
        } else {
            popup.dismissPopup();
        }
    }
}

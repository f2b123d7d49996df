package unnamed;

/**
 * Releases everything the popup holds when the lifecycle is destroyed, so no activity or view
 * stays referenced.
 */
public class DismissCleanup implements Lifecycle2.Listener {
    public final TopButtonPopup popup;

    public DismissCleanup(TopButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDestroy() {
        // Pending callbacks are removed first, so none of them run against the popup after it is
        // dismissed below.
        if (TopButtonPopup.getHandler(this.popup) != null) {
            TopButtonPopup.getHandler(this.popup).removeCallbacksAndMessages(null);
            TopButtonPopup.setHandler(this.popup, null);
        }
        this.popup.dismiss();
        if (TopButtonPopup.getScrollView(this.popup) != null) {
            TopButtonPopup.getScrollView(this.popup).setOnTouchListener(null);
            TopButtonPopup.setScrollView(this.popup, null);
        }
        // Each field is cleared after it is released, so a second onDestroy only dismisses again.
        if (TopButtonPopup.getNestedScrollView(this.popup) != null) {
            TopButtonPopup.getNestedScrollView(this.popup).setOnTouchListener(null);
            TopButtonPopup.setNestedScrollView(this.popup, null);
        }
        if (TopButtonPopup.getListView(this.popup) != null) {
            TopButtonPopup.getListView(this.popup).setOnScrollListener(null);
            TopButtonPopup.getListView(this.popup).setOnTouchListener(null);
            TopButtonPopup.setListView(this.popup, null);
        }
        if (TopButtonPopup.getGridView(this.popup) != null) {
            TopButtonPopup.getGridView(this.popup).setOnScrollListener(null);
            TopButtonPopup.getGridView(this.popup).setOnTouchListener(null);
            TopButtonPopup.setGridView(this.popup, null);
        }
        if (TopButtonPopup.getRecyclerView(this.popup) != null) {
            // Only the popup's own scroll listener is removed. Other listeners on the RecyclerView
            // stay attached.
            TopButtonPopup.getRecyclerView(this.popup).removeOnScrollListener(TopButtonPopup.getScrollListener(this.popup));
            TopButtonPopup.setRecyclerView(this.popup, null);
        }
        TopButtonPopup.setTargetView(this.popup, null);
        TopButtonPopup.setActivity(this.popup, null);
        TopButtonPopup.setListener(this.popup, null);
    }
}

package unnamed;

/** Jumps the RecyclerView to its first item and tells the page it is at the top. */
public class RecyclerScrollToTopRunnable implements Runnable {
    public final TopButtonPopup popup;

    public RecyclerScrollToTopRunnable(TopButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        TopButtonPopup.getRecyclerView(popup).scrollToPosition(0);
        if (popup.mList2TopListener != null) {
            popup.mList2TopListener.onScrolledToTop();
        }
    }
}

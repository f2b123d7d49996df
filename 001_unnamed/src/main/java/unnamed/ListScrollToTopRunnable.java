package unnamed;

/** Jumps the list to its first item and tells the page it is at the top. */
public class ListScrollToTopRunnable implements Runnable {
    public final TopButtonPopup popup;

    public ListScrollToTopRunnable(TopButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        TopButtonPopup.getListView(popup).setSelection(0);
        if (popup.mList2TopListener != null) {
            popup.mList2TopListener.onScrolledToTop();
        }
    }
}

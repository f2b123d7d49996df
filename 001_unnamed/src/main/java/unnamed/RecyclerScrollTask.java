package unnamed;

/** The recommend list's back-to-top: jumps to the first row, then pulls to refresh. */
public class RecyclerScrollTask implements Runnable {
    public final RecommendPresenter.TopButtonPopup popup;

    public RecyclerScrollTask(RecommendPresenter.TopButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.mRecyclerView.scrollToPosition(0);
        RecommendPresenter.TopButtonPopup.refreshListOf(popup);
    }
}

package unnamed;

/** The screen is gone: the popup's pending hides are dropped and it lets go of the list. */
public class ResumeCallback implements DialogCallbacks.Callback {
    public final RecommendPresenter.TopButtonPopup popup;

    public ResumeCallback(RecommendPresenter.TopButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        if (popup.handler != null) {
            popup.handler.removeCallbacksAndMessages(null);
        }
        popup.dismissPopup();
        if (popup.mRecyclerView != null) {
            popup.mRecyclerView.removeOnScrollListener(popup.scrollListener);
        }
        popup.mActivity = null;
    }
}

package unnamed;

/** The screen is paused: the recommend list's back-to-top button goes away. */
public class PauseCallback implements DialogCallbacks.Callback {
    public final RecommendPresenter.TopButtonPopup popup;

    public PauseCallback(RecommendPresenter.TopButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.dismissPopup();
    }
}

package unnamed;

public class DismissCallback2 implements DialogCallbacks.DismissCallback {

    public final TopButtonPopup topButtonPopup;

    public DismissCallback2(TopButtonPopup topButtonPopup) {
        this.topButtonPopup = topButtonPopup;
    }

    /**
     * The dismiss request is passed straight to the popup.
     */
    @Override
    public void onDismiss() {
        topButtonPopup.dismiss();
    }
}

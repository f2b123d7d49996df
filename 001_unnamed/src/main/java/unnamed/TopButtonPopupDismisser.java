/*
 * Dialog dismiss callback that closes the TopButtonPopup passed to it.
 */
package unnamed;

public class TopButtonPopupDismisser implements DialogCallbacks.DismissCallback {

    public final TopButtonPopup topButtonPopup;

    public TopButtonPopupDismisser(TopButtonPopup topButtonPopup) {
        this.topButtonPopup = topButtonPopup;
    }

    @Override
    public void onDismiss() {
        topButtonPopup.dismiss();
    }
}

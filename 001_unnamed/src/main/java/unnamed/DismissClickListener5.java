/*
 * Dialog callback that dismisses the given TopButtonPopup whenever onDismiss is invoked.
 */
package unnamed;

public class DismissClickListener5 implements DialogCallbacks.OnClickListener {
    public final TopButtonPopup popup;

    public DismissClickListener5(TopButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.dismiss();
    }
}

/*
 * Adapts a dismiss callback to the popup: each onDismiss call dismisses the wrapped
 * TopButtonPopup.
 */
package unnamed;

public class DismissListenerAdapter implements DialogCallbacks.DismissListener {

    public final TopButtonPopup popup;

    public DismissListenerAdapter(TopButtonPopup menu) {
        popup = menu;
    }

    @Override
    public void onDismiss() {
        popup.dismiss();
    }
}

/*
 * Dismiss listener that forwards the dismiss event to the wrapped popup dialog by calling its
 * dismiss method.
 */
package unnamed;

public class DismissCallback3 implements DialogCallbacks.DismissListener {

    public final RecommendPresenter.PopupDialog dialog;

    public DismissCallback3(RecommendPresenter.PopupDialog wrapper) {

        this.dialog = wrapper;
    }

    @Override
    public void onDismiss() {
        dialog.dismiss();

    }
}

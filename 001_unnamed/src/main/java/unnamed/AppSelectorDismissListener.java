/*
 * Forwards the dismiss callback to the held AppSelectorDialog by calling its dismiss method.
 */
package unnamed;

public final class AppSelectorDismissListener implements DialogCallbacks.DismissListener {
    public final AppSelectorDialog dialog;

    public AppSelectorDismissListener(AppSelectorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        dialog.dismiss();
    }
}

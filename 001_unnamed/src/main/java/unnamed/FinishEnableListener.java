/*
 * Completion callback that, on onDismiss, dismisses the held HonorAgreeDialog through DialogUtils,
 * passing true.
 */
package unnamed;

public final class FinishEnableListener implements DialogCallbacks.CompleteCallback {
    public final HonorAgreeDialog dialog;

    public FinishEnableListener(HonorAgreeDialog honorAgreeDialog) {
        this.dialog = honorAgreeDialog;
    }

    @Override
    public void onDismiss() {
        DialogUtils.dismissDialog(this.dialog, true);
    }
}

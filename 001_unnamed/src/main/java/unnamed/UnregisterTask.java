/*
 * On dismissal, closes the held RenameFileDialog and then clears its listener by passing null.
 */
package unnamed;

public final class UnregisterTask implements DialogCallbacks.Callback {
    public final RenameFileDialog dialog;

    public UnregisterTask(RenameFileDialog renameFileDialog) {
        this.dialog = renameFileDialog;
    }

    @Override
    public void onDismiss() {
        DialogUtils.closeDialog(this.dialog);
        RenameFileDialog.setListener(this.dialog, null);
    }
}

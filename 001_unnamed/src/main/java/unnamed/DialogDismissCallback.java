package unnamed;

/**
 * Dismisses the bound dialog when the dismiss callback fires.
 */
public final class DialogDismissCallback implements DialogCallbacks.OnDismiss {
    public final ManagerListDialog dialog;

    public DialogDismissCallback(ManagerListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        this.dialog.dismiss();
    }
}

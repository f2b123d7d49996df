package unnamed;

/**
 * Dismisses the given LockItemDialog when the close callback fires.
 */
public final class DialogDismisser2 implements DialogCallbacks.CloseListener {
    public final LockItemDialog dialog;

    public DialogDismisser2(LockItemDialog truckFragment) {
        this.dialog = truckFragment;
    }

    @Override
    public void onDismiss() {
        dialog.dismiss();
    }
}

package unnamed;

/**
 * Forwards the dismiss callback to the dialog it was built with.
 */
public final class DialogDismissCallback implements DialogCallbacks.Callback{
    public final EditSelectorDialog dialog;

    public DialogDismissCallback(EditSelectorDialog dialog){

        this.dialog = dialog;
    }



    @Override
    public void onDismiss() {
        dialog.dismiss();
    }
}

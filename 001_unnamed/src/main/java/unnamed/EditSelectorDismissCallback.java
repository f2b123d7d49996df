/*
 * Forwards a dialog-callback dismiss event to the held EditSelectorDialog by calling its dismiss
 * method.
 */
package unnamed;

public final class EditSelectorDismissCallback implements DialogCallbacks.Callback{
    public final EditSelectorDialog dialog;

    public EditSelectorDismissCallback(EditSelectorDialog dialog){

        this.dialog = dialog;
    }



    @Override
    public void onDismiss() {
        dialog.dismiss();
    }
}

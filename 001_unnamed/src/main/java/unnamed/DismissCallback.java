/*
 * Forwards a DialogCallbacks dismiss notification to the held BlogDelListDialog by dismissing it.
 */
package unnamed;

public final class DismissCallback implements DialogCallbacks.DismissListener{

    public final BlogDelListDialog dialog;

    public DismissCallback(BlogDelListDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        dialog.dismiss();
    }

}

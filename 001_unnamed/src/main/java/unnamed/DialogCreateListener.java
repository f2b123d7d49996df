/*
 * Adapts a held Dialog to the DialogCallbacks callback, and dismisses that dialog each time
 * onDismiss is invoked.
 */
package unnamed;

import android.app.Dialog;

public final class DialogCreateListener implements DialogCallbacks.Callback {
    public final Dialog dialog;

    public DialogCreateListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        this.dialog.dismiss();
    }
}

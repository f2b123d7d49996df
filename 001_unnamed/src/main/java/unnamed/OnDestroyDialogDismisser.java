package unnamed;

import android.app.Dialog;

/**
 * Dismisses the given dialog (a menu dialog of a BaseActivity) when the close callback fires.
 */
public final class OnDestroyDialogDismisser implements DialogCallbacks.CloseListener {
    public final Dialog dialog;

    public OnDestroyDialogDismisser(Dialog truckFragment) {
        this.dialog = truckFragment;
    }

    @Override
    public void onDismiss() {
        dialog.dismiss();
    }
}

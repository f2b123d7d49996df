/*
 * Adapts DialogCallbacks.DismissListener to a ProgressDialog: onDismiss passes the held dialog to
 * DialogUtils.closeDialog.
 */
package unnamed;

import android.app.ProgressDialog;

/** Dismisses the progress dialog. */
public final class ProgressDialogDismisser implements DialogCallbacks.DismissListener {

  public final ProgressDialog dialog;

  public ProgressDialogDismisser(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onDismiss() {
    DialogUtils.closeDialog(dialog);
  }
}

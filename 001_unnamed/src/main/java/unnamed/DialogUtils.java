/*
 * Keeps at most one tracked dialog in the static mDialog. showDialog dismisses the tracked dialog,
 * then shows and records the new one. The exclusive variants only show or dismiss the dialog
 * passed in and leave mDialog alone. The factory methods build untitled spinner progress dialogs
 * that a touch outside cannot cancel, and attach a ProgressDialogDismisser to the owning activity.
 * They return null for a null or destroyed activity, and showDialog accepts that null.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.Window;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.BaseAppCompatActivity;

/** Helpers for showing and dismissing dialogs, tracking one shared current dialog. */

public class DialogUtils {
  /** The dialog currently shown through {@link #showDialog(Dialog)}. */
  public static Dialog mDialog;

  public static void closeDialog(Dialog dialog) {
    dismissDialog(dialog, false);
  }

  /**
   * Drops the reference without dismissing, so a dialog still on screen is afterwards out of reach
   * of dismissCurrentDialog.
   */
  public static void clearCurrentDialog() {
    if (mDialog != null) {
      mDialog = null;
    }
  }

  public static void showDialog(Dialog dialog) {
    // Runs before the null check, so showDialog(null), as from showLoadingDialog with a destroyed
    // activity, still closes the current dialog.
    dismissCurrentDialog();

    if (dialog == null) return;

    if (!dialog.isShowing()) dialog.show();

    // Recorded even if it was already showing, so a later dismissCurrentDialog closes it.
    mDialog = dialog;
  }

  /**
   * With exclusive true the dialog is shown beside any current one and is not recorded; with false
   * this just delegates to showDialog.
   */
  public static void showDialogIf(Dialog dialog, boolean exclusive) {
    if (exclusive) {
      if (dialog == null) return;

      if (!dialog.isShowing()) dialog.show();
    } else {
      showDialog(dialog);
    }
  }

  public static void dismissCurrentDialog() {
    // A tracked dialog that is no longer showing keeps its reference here.
    if (mDialog != null && mDialog.isShowing()) {
      mDialog.dismiss();
      mDialog = null;
    }
  }

  public static boolean isDialogShowing(Dialog dialog) {
    return dialog != null && dialog.isShowing();
  }

  public static void dismissDialog(Dialog dialog, boolean exclusive) {

    if (exclusive) {
      if (dialog != null && dialog.isShowing()) dialog.dismiss();
    } else {
      // Closes the given dialog and the tracked one, then clears mDialog whether or not either was
      // showing.
      if ((dialog != null) && (dialog.isShowing())) dialog.dismiss();

      if ((mDialog != null) && (mDialog.isShowing())) mDialog.dismiss();

      mDialog = null;
    }
  }

  public static ProgressDialog createLoadingDialog(BaseActivity activity) {
    return createProgressDialog(
        activity, HwFansApplication.getContext().getString(R.string.msg_on_loading));
  }

  public static ProgressDialog createLoadingDialog(BaseAppCompatActivity activity) {
    return createProgressDialog(
        activity, HwFansApplication.getContext().getString(R.string.msg_on_loading));
  }

  public static ProgressDialog createProgressDialog(BaseActivity activity, String message) {

    if (activity == null || activity.isDestroyed()) {
      return null;
    }

    ProgressDialog dialog = new ProgressDialog(activity);
    // Requested before the dialog is shown, because window features must be set before content is
    // added.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    dialog.setMessage(message);
    activity.addCreateListener(new ProgressDialogDismisser(dialog));
    return dialog;
  }

  /** Creates a loading progress dialog. */
  public static ProgressDialog createProgressDialog(
      BaseAppCompatActivity activity, String message) {

    if (activity == null || activity.isDestroyed()) {
      return null;
    }

    ProgressDialog dialog = new ProgressDialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    dialog.setMessage(message);
    // Unlike the BaseActivity overload, this one registers the dismisser through
    // addDestroyCallback.
    activity.addDestroyCallback(new ProgressDialogDismisser(dialog));
    return dialog;
  }

  public static void showLoadingDialog(BaseActivity activity) {
    showDialog(createLoadingDialog(activity));
  }
}

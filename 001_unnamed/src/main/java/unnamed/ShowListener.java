/*
 * Runs when a BaseDialog is shown. It closes the dialog at once if its BaseActivity is already
 * destroyed. Otherwise it passes the show event on to the dialog's pending show listener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.huawei.fans.base.BaseActivity;

public class ShowListener implements DialogInterface.OnShowListener {

    public final BaseDialog dialog;

    public ShowListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Context mContext = this.dialog.getContext();
        // Showing a dialog over a destroyed activity is cut short here, and the pending listener
        // is not called.
        if (mContext instanceof BaseActivity && ((BaseActivity) mContext).isDestroyed()) {
            DialogUtils.closeDialog(this.dialog);
            return;
        }
        // Skipping itself stops the listener from calling onShow on itself again and again.
        if (BaseDialog.getPendingShowListener(this.dialog) != null && BaseDialog.getPendingShowListener(this.dialog) != this) {
            BaseDialog.getPendingShowListener(this.dialog).onShow(dialog);
        }
    }
}

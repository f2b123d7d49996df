package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

/**
 * Shows the chat's loading dialog ("loading…"), cancelable only with a listener.
 */
public class ProgressDialogTask implements Runnable {
    public final MineMessageDetailsActivity activity;
    public final DialogInterface.OnCancelListener listener;

    public ProgressDialogTask(MineMessageDetailsActivity activity, DialogInterface.OnCancelListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.mProgressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(R.string.msg_on_loading));
            activity.mProgressDialog = dialog;
        }
        activity.mProgressDialog.setCancelable(listener != null);
        activity.mProgressDialog.setOnCancelListener(listener);
        DialogUtils.showDialogIf(activity.mProgressDialog, true);
    }
}

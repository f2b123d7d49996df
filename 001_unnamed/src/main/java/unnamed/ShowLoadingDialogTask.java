package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.activity.MineExchangePointsActivity;

/**
 * Shows the exchange screen's loading dialog ("loading…"), cancelable only with a listener.
 */
public class ShowLoadingDialogTask implements Runnable {
    public final MineExchangePointsActivity activity;
    public final DialogInterface.OnCancelListener listener;

    public ShowLoadingDialogTask(MineExchangePointsActivity activity, DialogInterface.OnCancelListener listener) {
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

package unnamed;

import android.app.Dialog;

import com.huawei.fans.HwFansActivity;

/** Closes the signature warning once its time is up. */
public class DismissTimeoutRunnable implements Runnable {
    public final HwFansActivity activity;
    public final Dialog dialog;

    public DismissTimeoutRunnable(HwFansActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

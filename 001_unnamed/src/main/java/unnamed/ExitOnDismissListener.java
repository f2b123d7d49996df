/*
 * When the dialog is dismissed, logs the exit, finishes the given activity and then kills the
 * app's own process, ending the application.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Process;

import com.huawei.fans.HwFansActivity;

public class ExitOnDismissListener implements DialogInterface.OnDismissListener {
    public final HwFansActivity activity;

    public ExitOnDismissListener(HwFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger5.log("exitApp;");
        this.activity.finish();
        Process.killProcess(Process.myPid());
    }
}

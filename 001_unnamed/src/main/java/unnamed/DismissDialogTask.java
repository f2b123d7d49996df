/*
 * Dismisses the activity's progress dialog if it is showing and clears the field, so a later run
 * finds null and does nothing; any exception on the way is caught and dropped.
 */
package unnamed;

import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

public class DismissDialogTask implements Runnable {

    public final MineMessageDetailsActivity activity;

    public DismissDialogTask(MineMessageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
                activity.mProgressDialog.dismiss();
                activity.mProgressDialog = null;
            }
        } catch (Exception e) {
        }
    }

}

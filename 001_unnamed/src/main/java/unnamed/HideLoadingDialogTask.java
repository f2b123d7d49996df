package unnamed;

import com.huawei.fans.module.mine.activity.MineExchangePointsActivity;

/**
 * Closes the exchange screen's loading dialog.
 */
public class HideLoadingDialogTask implements Runnable {
    public final MineExchangePointsActivity activity;

    public HideLoadingDialogTask(MineExchangePointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.dismissDialog(activity.mProgressDialog, true);
    }
}

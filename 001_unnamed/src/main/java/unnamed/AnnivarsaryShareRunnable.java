package unnamed;

import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.mine.activity.AnnivarsaryWebActivity;

/**
 * The anniversary page's share request, run on the main thread: opens the share dialog with the page's
 * share content.
 */
public class AnnivarsaryShareRunnable implements Runnable {
    public final AnnivarsaryWebActivity.AnnivarsaryJsInterface jsInterface;

    public AnnivarsaryShareRunnable(AnnivarsaryWebActivity.AnnivarsaryJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        AnnivarsaryWebActivity activity = (AnnivarsaryWebActivity) jsInterface.mContext;
        DialogUtils.showDialog(ShareDialog.newInstance(activity, activity.callback));
    }
}

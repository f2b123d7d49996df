package unnamed;

import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.mine.activity.AnnivarsaryWebActivity;

/**
 * The anniversary page's share() call, run on the main thread: opens the share sheet with the
 * page's share texts.
 */
public class ShareRunnable2 implements Runnable {
    public final AnnivarsaryWebActivity.AnnivarsaryJsInterface jsInterface;

    public ShareRunnable2(AnnivarsaryWebActivity.AnnivarsaryJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        if (!(jsInterface.mContext instanceof AnnivarsaryWebActivity)) {
            return;
        }
        AnnivarsaryWebActivity activity = (AnnivarsaryWebActivity) jsInterface.mContext;
        if (activity.isFinishing()) {
            return;
        }
        ShareDialog.newInstance(activity, activity.callback).show();
    }
}

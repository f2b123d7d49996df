package unnamed;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;

/**
 * Closes the fragment's loading dialog.
 */
public class DismissProgressRunnable implements Runnable {
    public final BlogDetailsWebFragment.JsBridge bridge;

    public DismissProgressRunnable(BlogDetailsWebFragment.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        DialogUtils.closeDialog(bridge.fragment.mDialog);
    }
}

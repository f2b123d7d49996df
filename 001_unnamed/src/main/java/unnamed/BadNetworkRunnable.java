package unnamed;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;

/**
 * The page reports a failed request: the no-network toast shows.
 */
public class BadNetworkRunnable implements Runnable {
    public final BlogDetailsWebFragment.JsBridge bridge;

    public BadNetworkRunnable(BlogDetailsWebFragment.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        ToastHelper.showNoNetwork();
    }
}

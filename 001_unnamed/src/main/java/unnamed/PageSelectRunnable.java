package unnamed;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;

/**
 * The page's page selector: the page jump dialog opens.
 */
public class PageSelectRunnable implements Runnable {
    public final BlogDetailsWebFragment.JsBridge bridge;
    public final String[] pages;

    public PageSelectRunnable(BlogDetailsWebFragment.JsBridge bridge, String[] pages) {
        this.bridge = bridge;
        this.pages = pages;
    }

    @Override
    public void run() {
        bridge.fragment.showPageJumpDialog();
    }
}

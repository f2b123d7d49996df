package unnamed;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;

/**
 * The page asks for a reply to the thread: the reply box opens on the host floor.
 */
public class ReplyFloorRunnable implements Runnable {
    public final BlogDetailsWebFragment.JsBridge bridge;
    public final String quote;
    public final String content;
    public final String tag;
    public final String withImg;

    public ReplyFloorRunnable(BlogDetailsWebFragment.JsBridge bridge, String quote, String content, String tag, String withImg) {
        this.bridge = bridge;
        this.quote = quote;
        this.content = content;
        this.tag = tag;
        this.withImg = withImg;
    }

    @Override
    public void run() {
        bridge.fragment.showReplyDialogFor(bridge.fragment.getHostFloorInfo());
    }
}

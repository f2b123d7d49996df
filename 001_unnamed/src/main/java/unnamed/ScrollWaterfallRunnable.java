package unnamed;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsSnapShotFragment;

/**
 * A photo event opened at its photos: the waterfall moves past the thread shown above the photos
 * to the first photo.
 */
public class ScrollWaterfallRunnable implements Runnable {
    public final BlogDetailsSnapShotFragment fragment;

    public ScrollWaterfallRunnable(BlogDetailsSnapShotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isDestroyed() || fragment.layoutManager == null) {
            return;
        }
        fragment.layoutManager.scrollToPositionWithOffset(1, 0);
    }
}

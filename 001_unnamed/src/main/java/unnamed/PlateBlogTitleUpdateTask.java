/*
 * Runnable that reloads a plate blog title icon through PlateBlogTitleItemHolder. It takes the
 * holder, the blog item info and the icon url from the given updater and passes true.
 */
package unnamed;

import com.huawei.fans.module.forum.adapter.holder.PlateBlogTitleItemHolder;

public class PlateBlogTitleUpdateTask implements Runnable {
    public final PlateBlogTitleUpdater updater;

    public PlateBlogTitleUpdateTask(PlateBlogTitleUpdater updater) {
        this.updater = updater;
    }

    @Override // java.lang.Runnable
    public void run() {
        PlateBlogTitleItemHolder.loadIconFor(this.updater.holder, this.updater.blogItemInfo, this.updater.iconUrl, true);
    }
}

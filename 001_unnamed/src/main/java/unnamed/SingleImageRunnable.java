/*
 * When run, loads the icon for the owner's holder. It reads the holder, blog item and icon URL
 * from the owner at that moment and passes true as the last flag.
 */
package unnamed;

import com.huawei.fans.module.forum.adapter.holder.PlateBlogSingleImageItemHolder;

public class SingleImageRunnable implements Runnable {
    public final SingleImageLoadCallback owner;

    public SingleImageRunnable(SingleImageLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlateBlogSingleImageItemHolder.loadIconFor(this.owner.holder, this.owner.blogItemInfo, this.owner.iconUrl, true);
    }
}

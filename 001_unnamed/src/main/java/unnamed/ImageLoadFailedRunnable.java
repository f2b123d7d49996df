package unnamed;

import com.huawei.fans.module.forum.adapter.holder.PlateBlogPKItemHolder;

/** Tries a PK row's failed title icon once more. */
public class ImageLoadFailedRunnable implements Runnable {
    public final PkItemIconLoadListener owner;

    public ImageLoadFailedRunnable(PkItemIconLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlateBlogPKItemHolder.loadIconFor(owner.holder, owner.blogItem, owner.imageUrl, true);
    }
}

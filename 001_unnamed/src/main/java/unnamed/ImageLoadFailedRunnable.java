package unnamed;

import com.huawei.fans.module.forum.adapter.holder.PlateBlogPKItemHolder;

/** Tries a PK row's failed title icon once more. */
public class ImageLoadFailedRunnable implements Runnable {
    public final ImageLoadListener2 owner;

    public ImageLoadFailedRunnable(ImageLoadListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlateBlogPKItemHolder.loadIconFor(owner.holder, owner.blogItem, owner.imageUrl, true);
    }
}

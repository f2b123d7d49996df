/*
 * Glide listener for an image in a PK blog item's title. On success it sets the drawable as a span
 * in the title. A failure on a non-primary image posts ImageLoadFailedRunnable to the title view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogPKItemHolder;

/*
    PK帖子图片加载回调
 */
public class PkItemIconLoadListener extends GlideListener<Drawable> {

    public final PlateBlogPKItemHolder holder;

    /**
     * Only a failed non-primary image triggers the failure runnable; a failed primary image is
     * just swallowed.
     */
    public final boolean isPrimary;

    public final BlogItemInfo blogItem;

    public final String imageUrl;

    public PkItemIconLoadListener(PlateBlogPKItemHolder holder, boolean isPrimary, BlogItemInfo blogItem, String imageUrl) {
        super();
        this.holder = holder;
        this.isPrimary = isPrimary;
        this.blogItem = blogItem;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (!isPrimary) {
            PlateBlogPKItemHolder.getTitle(holder).post(new ImageLoadFailedRunnable(PkItemIconLoadListener.this));
        }
        // Returning true tells Glide the event is handled, so Glide does not update the target
        // itself.
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        //当帖子对象为holder中的帖子对象，则设置图片
        if (blogItem == PlateBlogPKItemHolder.getItem(holder)) {
            ViewUtils.setSpanDrawable(holder.getContext(), PlateBlogPKItemHolder.getTitle(holder), imageUrl, resource);
        }
        return true;
    }

}

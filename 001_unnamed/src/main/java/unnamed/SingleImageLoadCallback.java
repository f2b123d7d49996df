package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogSingleImageItemHolder;

/**
 * A thread row's title icon: once loaded it is drawn before the title, if the row still shows the
 * same thread; a failed first load is tried once more.
 */
public class SingleImageLoadCallback extends GlideListener<Drawable> {
    public final PlateBlogSingleImageItemHolder holder;
    public final boolean showContainer;
    public final BlogItemInfo blogItemInfo;
    public final String iconUrl;

    public SingleImageLoadCallback(PlateBlogSingleImageItemHolder holder, boolean showContainer, BlogItemInfo blogItemInfo, String iconUrl) {
        this.holder = holder;
        this.showContainer = showContainer;
        this.blogItemInfo = blogItemInfo;
        this.iconUrl = iconUrl;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (!showContainer) {
            PlateBlogSingleImageItemHolder.getTitle(holder).post(new SingleImageRunnable(this));
        }
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        if (blogItemInfo == PlateBlogSingleImageItemHolder.getItem(holder)) {
            ViewUtils.setSpanDrawable(holder.getContext(), PlateBlogSingleImageItemHolder.getTitle(holder), iconUrl, resource);
        }
        return true;
    }
}

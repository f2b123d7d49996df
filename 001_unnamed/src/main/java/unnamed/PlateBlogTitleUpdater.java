package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogTitleItemHolder;

/**
 * A thread row's title icon: once loaded it is drawn before the title, if the row still shows the
 * same thread; a failed first load is tried once more.
 */
public class PlateBlogTitleUpdater extends GlideListener<Drawable> {
    public final PlateBlogTitleItemHolder holder;
    public final boolean hideDivider;
    public final BlogItemInfo blogItemInfo;
    public final String iconUrl;

    public PlateBlogTitleUpdater(PlateBlogTitleItemHolder holder, boolean hideDivider, BlogItemInfo blogItemInfo, String iconUrl) {
        this.holder = holder;
        this.hideDivider = hideDivider;
        this.blogItemInfo = blogItemInfo;
        this.iconUrl = iconUrl;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (!hideDivider) {
            PlateBlogTitleItemHolder.getTitle(holder).post(new PlateBlogTitleUpdateTask(this));
        }
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        if (blogItemInfo == PlateBlogTitleItemHolder.getItem(holder)) {
            ViewUtils.setSpanDrawable(holder.getContext(), PlateBlogTitleItemHolder.getTitle(holder), iconUrl, resource);
        }
        return true;
    }
}

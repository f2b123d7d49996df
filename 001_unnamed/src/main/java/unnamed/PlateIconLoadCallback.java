package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogNormalItemHolder;

/**
 * A thread row's title icon: once loaded it is drawn before the title, if the row still shows the
 * same thread; a failed first load is tried once more.
 */
public class PlateIconLoadCallback extends GlideListener<Drawable> {
    public final PlateBlogNormalItemHolder holder;
    public final boolean note;
    public final BlogItemInfo blogItemInfo;
    public final String iconUrl;

    public PlateIconLoadCallback(PlateBlogNormalItemHolder holder, boolean note, BlogItemInfo blogItemInfo, String iconUrl) {
        this.holder = holder;
        this.note = note;
        this.blogItemInfo = blogItemInfo;
        this.iconUrl = iconUrl;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (!note) {
            PlateBlogNormalItemHolder.getTitle(holder).post(new Runnable() {
                @Override
                public void run() {
                    PlateBlogNormalItemHolder.loadTitleIcon(holder, blogItemInfo, iconUrl, true);
                }
            });
        }
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        if (blogItemInfo == PlateBlogNormalItemHolder.getItem(holder)) {
            ViewUtils.setSpanDrawable(holder.getContext(), PlateBlogNormalItemHolder.getTitle(holder), iconUrl, resource);
        }
        return true;
    }
}

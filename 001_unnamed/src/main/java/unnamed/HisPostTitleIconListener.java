package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.module.mine.adapter.HisPostAdapter;
import com.huawei.fans.module.mine.bean.MineHisPostBean;

/**
 * Puts a post's title icon in front of its title; a failed load is tried once more.
 */
public class HisPostTitleIconListener extends GlideListener<Drawable> {
    public final HisPostAdapter adapter;
    public final Boolean retried;
    public final MineHisPostBean item;
    public final String iconUrl;
    public final TextView titleView;
    public final String title;

    public HisPostTitleIconListener(HisPostAdapter adapter, Boolean retried, MineHisPostBean item, String iconUrl,
            TextView titleView, String title) {
        this.adapter = adapter;
        this.retried = retried;
        this.item = item;
        this.iconUrl = iconUrl;
        this.titleView = titleView;
        this.title = title;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (!retried) {
            adapter.setPrefixedTitleWithIcon(item, iconUrl, titleView, title, true);
        }
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        adapter.setPrefixedTextWithDrawable(titleView, title, resource);
        return true;
    }
}

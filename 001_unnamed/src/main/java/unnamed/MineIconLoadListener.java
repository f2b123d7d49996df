/*
 * Glide listener for an icon shown beside a text view in a MineBaseAdapter. On failure it retries
 * the load once by calling setTitleWithIcon again with retried set to true. On success it hands
 * the drawable to setTextWithDrawable. Both callbacks return true, so Glide treats the event as
 * handled and does not update the target itself.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.module.mine.adapter.MineBaseAdapter;

/**
 * 图标加载监听
 * 失败重试
 */
public class MineIconLoadListener extends GlideListener<Drawable> {

    public final MineBaseAdapter adapter;

    /**
     * False on the first attempt; the retry passes true, so a second failure only logs.
     */
    public final Boolean retried;

    public final Object item;

    public final String iconKey;

    public final TextView iconView;

    public final String iconUrl;

    public MineIconLoadListener(MineBaseAdapter adapter, Boolean retried,
                                Object item, String iconKey, TextView iconView, String iconUrl) {
        this.adapter = adapter;
        this.retried = retried;
        this.item = item;
        this.iconKey = iconKey;
        this.iconView = iconView;
        this.iconUrl = iconUrl;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Logger5.log("minebaseadapter_onLoadFailed" + !retried);
        if (!retried) {
            adapter.setTitleWithIcon(item, iconKey, iconView, iconUrl, true);
        }
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Logs whether the adapter's current item differs from the one this load was started for,
        // but applies the drawable either way.
        Logger5.log("minebaseadapter_updateIcon" + (item != adapter.item));
        adapter.setTextWithDrawable(iconView, iconUrl, resource);
        return true;
    }
}

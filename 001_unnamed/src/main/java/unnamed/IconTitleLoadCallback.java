package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.module.forum.adapter.holder.IconTitleItemHolder;

/**
 * The icon before a thread title has loaded: it is shown at the icon's height, as wide as its
 * proportions ask.
 */
public class IconTitleLoadCallback extends GlideListener<Drawable> {
    public final IconTitleItemHolder holder;

    public IconTitleLoadCallback(IconTitleItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        ImageView icon = IconTitleItemHolder.getIconImage(holder);
        if (resource != null && resource.getIntrinsicHeight() > 0) {
            int height = icon.getLayoutParams().height;
            icon.getLayoutParams().width = height * resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
        }
        icon.setImageDrawable(resource);
        icon.setVisibility(View.VISIBLE);
        return true;
    }
}

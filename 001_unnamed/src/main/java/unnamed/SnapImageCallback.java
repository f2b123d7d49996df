package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.module.forum.adapter.holder.BlogSnapHolder;

/**
 * A photo wall picture of a thread has loaded: its size is reported to the screen, which keeps it
 * for the next bind of the cell.
 */
public class SnapImageCallback extends GlideRequestListener<Drawable> {
    public final BlogSnapHolder holder;
    public final String url;

    public SnapImageCallback(BlogSnapHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        BlogFloorListener listener = BlogSnapHolder.getListener(holder);
        if (listener instanceof ImageLoadListener && resource != null) {
            ((ImageLoadListener) listener).onImageLoaded(new ImageLoadListener.ImageInfo(url, resource.getIntrinsicWidth(),
                    resource.getIntrinsicHeight()));
        }
        return false;
    }
}

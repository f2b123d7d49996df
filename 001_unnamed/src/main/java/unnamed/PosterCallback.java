package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsHeyShowFragment;

/**
 * Keeps the loaded cover of a hey-show post as the poster the player shows before playing.
 */
public class PosterCallback extends GlideListener<Bitmap> {
    public final BlogDetailsHeyShowFragment fragment;

    public PosterCallback(BlogDetailsHeyShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                   boolean isFirstResource) {
        if (resource != null) {
            fragment.setCachedPoster(resource);
        }
        return true;
    }
}

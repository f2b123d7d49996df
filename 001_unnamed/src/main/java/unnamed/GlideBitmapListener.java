/*
 * Glide bitmap listener that runs once the remote image has loaded. It builds a selector drawable
 * from the view holder's icon and the loaded bitmap, posts that drawable to the image view through
 * SetBackgroundTask, and sets the adapter's disableBackground flag. On failure it does nothing and
 * lets Glide handle the error.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideBitmapListener implements RequestListener<Bitmap> {
    public final AppManagerAdapter adapter;
    public final ViewHolder iconSource;
    public final ImageView imageView;

    public GlideBitmapListener(AppManagerAdapter adapter, ViewHolder iconSource, ImageView imageView) {
        this.adapter = adapter;
        this.iconSource = iconSource;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false leaves the failure to Glide's normal handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        BitmapDrawable act = new BitmapDrawable(iconSource.getIcon());
        BitmapDrawable app = new BitmapDrawable(resource);
        // act wraps the holder's icon and app wraps the loaded bitmap; createSelector decides
        // which state shows each one.
        Drawable selector = DrawableFactory.getInstance().createSelector(act, app);
        // Posting defers the background change to the view's message queue instead of applying it
        // inside the callback.
        imageView.post(new SetBackgroundTask(this, selector));
        // The flag is set at once, before the posted task has run.
        adapter.disableBackground = true;
        // Returning false still lets Glide deliver the bitmap to its target as usual.
        return false;
    }

}

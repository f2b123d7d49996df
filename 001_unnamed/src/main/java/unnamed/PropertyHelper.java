package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.util.Property;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads a picture into an image view: the loading placeholder (animated) while it comes, then the
 * picture (an animation starts). Subclasses hook onResourceReady / onLoadFailed, which are also its
 * request-listener methods.
 */
public class PropertyHelper extends CustomViewTarget<ImageView, Drawable> implements RequestListener<Drawable> {
    public boolean showLoading = true;

    public PropertyHelper(ImageView view) {
        super(view);
    }

    public ImageView getImageView() {
        return view;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void onResourceLoading(Drawable placeholder) {
        if (showLoading && placeholder != null) {
            view.setImageDrawable(placeholder);
            if (placeholder instanceof Animatable) {
                ((Animatable) placeholder).start();
            }
        }
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        onResourceReady(resource, null, this, null, true);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        onLoadFailed(null, null, this, true);
    }

    @Override
    protected void onResourceCleared(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        view.setImageDrawable(resource);
        if (resource instanceof Animatable) {
            ((Animatable) resource).start();
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    /** The level of a rotating drawable, for animating a spinner (levels 0 to 10000 are one turn). */
    public static class RotateProperty extends Property<RotateDrawable, Integer> {
        public RotateProperty(Class<Integer> type, String name) {
            super(type, name);
        }

        @Override
        public Integer get(RotateDrawable drawable) {
            return drawable.getLevel();
        }

        @Override
        public void set(RotateDrawable drawable, Integer level) {
            drawable.setLevel(level);
        }
    }
}

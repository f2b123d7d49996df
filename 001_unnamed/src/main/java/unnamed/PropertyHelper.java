package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.util.Property;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target of the picture browser and previews: shows the loading placeholder (unless switched
 * off), then the picture (a GIF is started); the outcome goes through the listener methods, which
 * subclasses override.
 */
public class PropertyHelper extends CustomViewTarget<ImageView, Drawable> implements RequestListener<Drawable> {
    private boolean showLoading = true;

    public PropertyHelper(@NonNull ImageView view) {
        super(view);
    }

    public ImageView getImageView() {
        return getView();
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void onResourceLoading(@Nullable Drawable placeholder) {
        if (showLoading && placeholder != null) {
            getView().setImageDrawable(placeholder);
            if (placeholder instanceof Animatable) {
                ((Animatable) placeholder).start();
            }
        }
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        onResourceReady(resource, null, this, null, false);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (!onLoadFailed(null, null, this, false) && errorDrawable != null) {
            getView().setImageDrawable(errorDrawable);
        }
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
        getView().setImageDrawable(placeholder);
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
            boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        getView().setImageDrawable(resource);
        if (resource instanceof Animatable) {
            ((Animatable) resource).start();
        }
        return false;
    }

    /** Turns a RotateDrawable through its level (0..10000 is one whole sweep). */
    public static class RotateProperty extends Property<RotateDrawable, Integer> {

        public RotateProperty(Class<Integer> type, String name) {
            super(type, name);
        }

        @Override
        public Integer get(RotateDrawable drawable) {
            return drawable.getLevel();
        }

        @Override
        public void set(RotateDrawable drawable, Integer value) {
            drawable.setLevel(value);
        }
    }
}

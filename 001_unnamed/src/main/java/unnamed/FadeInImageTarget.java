/*
 * Glide target that fades a ready drawable's alpha from 0 to 255 over 600 ms and starts a
 * GifDrawable that is not already running. While loading it cancels any fade and shows the
 * placeholder with padding and a background color. A failure shows the error drawable the same
 * way. A ready resource clears the padding and switches the view to center crop. Only one fade
 * runs at a time: startFadeIn does nothing while the animator field is set, and cancelAnimation
 * clears that field during loading or clearing.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.transition.Transition;

/**
 * 淡入目标图片视图, 加载图片时带有动画效果；
 */
public class FadeInImageTarget extends ImageDrawableTarget {

    /**
     * When false, startFadeIn returns at once and resources appear without any animation.
     */
    public boolean crossFadeEnabled = true;

    public FadeInImageTarget(@NonNull final ImageView imageView, int defaultHeight) {
        super(imageView, 0, defaultHeight);
    }

    public FadeInImageTarget(@NonNull ImageView imageView, int defaultHeight, int width,
                             int position) {
        super(imageView, defaultHeight, width, position);
    }

    /**
     * Exposes a Drawable's alpha as an animatable Integer. Drawable.getAlpha exists only from API
     * 19, which is why the class targets KitKat and startFadeIn checks the SDK level.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static class AlphaProperty extends Property<Drawable, Integer> {

        public AlphaProperty(Class<Integer> type, String name) {
            super(type, name);
        }

        @Override
        public Integer get(Drawable object) {
            return object.getAlpha();
        }

        @Override
        public void set(Drawable object, Integer value) {
            object.setAlpha(value);
        }
    }

    /**
     * Non-null while a fade created by startFadeIn has not been cancelled, and it blocks any new
     * fade.
     */
    public ObjectAnimator animator;

    /**
     * The animation covers the full Drawable alpha range, 0 to 255, and eases in and out.
     */
    private ObjectAnimator createFadeAnimator(Drawable drawable) {
        ObjectAnimator animator = ObjectAnimator.ofInt(drawable, new AlphaProperty(
            Integer.class, "alpha"), new int[]{0,255});
        animator.setDuration(600);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    private void startFadeIn(Drawable drawable) {
        if (!crossFadeEnabled) {
            return;
        }
        if (drawable == null) {
            return;
        }
        // Below API 19 the resource just appears. Otherwise a BackgroundAnimatorListener bound to
        // this target is attached before the animator starts.
        if (Build.VERSION.SDK_INT >= 19 && animator == null) {
            animator = createFadeAnimator(drawable);
            animator.addListener(new BackgroundAnimatorListener(this));
            animator.start();
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            // After cancelling, the drawable's callback and the animator's target are both cleared
            // so the animator drops its reference to the drawable. The field is then reset so the
            // next load can fade again.
            animator.cancel();
            Drawable drawable = (Drawable) animator.getTarget();
            if (drawable != null) {
                drawable.setCallback(null);
                animator.setTarget(null);
            }
            animator = null;
        }
    }

    public FadeInImageTarget setCrossFadeEnabled(boolean fadeEnabled) {
        this.crossFadeEnabled = fadeEnabled;
        return this;
    }

    @Override
    public void onResourceReady(@NonNull final Drawable resource, @Nullable final Transition<? super Drawable> transition) {
        startFadeIn(resource);
        if (resource != null && resource instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) resource;
            if (!gifDrawable.isRunning()) {
                gifDrawable.start();
            }
        }

        // The padding is reset because the placeholder and error states pad all four sides.
        final ImageView view = getView();
        //取消视图间距
        view.setPadding(0, 0, 0, 0);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageDrawable(resource);
    }

    /*
     * 加载出错，显示错误状态
     */
    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        showErrorState(errorDrawable);
    }

    @Override
    public void onResourceCleared(@Nullable Drawable placeholder) {
        super.onResourceCleared(placeholder);
        cancelAnimation();
    }

    @Override
    public void onResourceLoading(@Nullable Drawable placeholder) {
        // Cancelling first stops a fade left over from an earlier load before the placeholder
        // replaces that drawable.
        cancelAnimation();
        //显示占位符
        setDefaultState(placeholder);
    }

    /**
     * Applies getHeightOrDefault as padding on every side and passes the value from getWidth as
     * the background color.
     */
    @Override
    public void setDefaultState(Drawable drawable) {
        final ImageView view = this.getView();
        view.setPadding(this.getHeightOrDefault(), this.getHeightOrDefault(), this.getHeightOrDefault(),
            this.getHeightOrDefault());
        view.setImageDrawable(drawable);
        view.setBackgroundColor(this.getWidth());
    }

    /**
     * Uses the same padding as the placeholder state, but takes the background color from
     * getDefaultHeight.
     */
    @Override
    public void showErrorState(Drawable errorDrawable) {
        final ImageView view = this.getView();
        view.setPadding(this.getHeightOrDefault(), this.getHeightOrDefault(), this.getHeightOrDefault(),
            this.getHeightOrDefault());
        view.setImageDrawable(errorDrawable);
        view.setBackgroundColor(this.getDefaultHeight());
    }
}

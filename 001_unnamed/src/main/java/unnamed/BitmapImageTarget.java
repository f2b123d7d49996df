/*
 * Shows a loaded bitmap in an ImageView through Glide, and otherwise shows the placeholder or
 * error drawable in a padded default state. Loading and failure both go through setDefaultState,
 * which pads the view and centers the drawable inside it. onResourceReady undoes this by clearing
 * the padding and switching to a cropped fill. Each state sets padding, scale type, image and
 * background, so neither depends on what the other left behind.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;
import com.huawei.fans.HwFansApplication;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Loads a bitmap into an ImageView and shows the given drawable centered
 * while loading or when loading fails.
 */
public class BitmapImageTarget extends SizedViewTarget<ImageView, Bitmap> {
    public BitmapImageTarget(@NonNull ImageView target) {
        super(target);
    }

    public BitmapImageTarget(@NonNull ImageView target, int width, int height) {
        super(target, width, height);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        ImageView view = getView();
        // Padding is cleared because an earlier setDefaultState call may have padded the view,
        // which would inset the bitmap.
        view.setPadding(0, 0, 0, 0);
        view.setImageBitmap(resource);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setBackgroundColor(AppColors.IMAGE_BACKGROUND);
    }

    @Override
    public void onResourceLoading(@Nullable Drawable placeholder) {
        setDefaultState(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        setDefaultState(errorDrawable);
    }

    public void setDefaultState(Drawable drawable) {
        ImageView view = getView();
        // The same getHeightOrDefault value pads all four sides, which shrinks the area the
        // drawable can use.
        view.setPadding(getHeightOrDefault(), getHeightOrDefault(), getHeightOrDefault(), getHeightOrDefault());
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setImageDrawable(drawable);
        view.setBackgroundColor(getWidth());
    }

    public final HwFansApplication getContext() {
        return HwFansApplication.getContext();
    }
}

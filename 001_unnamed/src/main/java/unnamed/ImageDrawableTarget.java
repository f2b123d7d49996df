/*
 * Glide view target that moves an ImageView through three states: a placeholder while loading, an
 * error drawable on failure, and the loaded drawable when ready. Loading and error share padding
 * and CENTER_INSIDE scaling. The ready state clears the padding and switches to CENTER_CROP, so
 * each callback resets the view properties the others change. A GIF result is started before it is
 * shown.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.fans.HwFansApplication;

public class ImageDrawableTarget extends SizedViewTarget<ImageView, Drawable> {

    public ImageDrawableTarget(@NonNull ImageView view, int widthDp, int heightDp) {
        super(view, widthDp, heightDp);
    }

    public ImageDrawableTarget(@NonNull ImageView view, int widthDp, int heightDp, int defaultSize) {
        super(view, widthDp, heightDp, defaultSize);
    }

    public ImageDrawableTarget(@NonNull ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(@NonNull Drawable res, @Nullable Transition<? super Drawable> transition) {
        // A GifDrawable is started here so that its animation runs once the drawable is set on the
        // view.
        if (res != null) {
            if (res instanceof GifDrawable) {
                ((GifDrawable) res).start();
            }
        }

        ImageView imageView = getView();
        // Padding is zeroed because the loading and error states add inset padding. Without this,
        // the loaded image would stay inset.
        imageView.setPadding(0, 0, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(AppColors.IMAGE_BACKGROUND);
        imageView.setImageDrawable(res);

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        this.showErrorState(errorDrawable);
    }

    @Override
    public void onResourceLoading(@Nullable Drawable placeholder) {
        this.setDefaultState(placeholder);
    }

    public void setDefaultState(Drawable placeholder) {
        ImageView imageView = getView();
        // Uses getHeightOrDefault() as equal padding on all four sides and passes getWidth() to
        // setBackgroundColor. It matches showErrorState except for where the background value
        // comes from.
        imageView.setPadding(this.getHeightOrDefault(), this.getHeightOrDefault(), this.getHeightOrDefault(), this.getHeightOrDefault());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageDrawable(placeholder);
        imageView.setBackgroundColor(this.getWidth());
    }

    public void showErrorState(Drawable errorDrawable) {
        ImageView imageView = getView();
        imageView.setPadding(this.getHeightOrDefault(), this.getHeightOrDefault(), this.getHeightOrDefault(), this.getHeightOrDefault());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageDrawable(errorDrawable);
        // Differs from the loading state only in its background value, which comes from
        // getDefaultHeight().
        imageView.setBackgroundColor(this.getDefaultHeight());
    }

    /**
     * Returns the application-wide context from HwFansApplication, not the view's own context.
     */
    public final HwFansApplication getContext() {
        return HwFansApplication.getContext();
    }
}

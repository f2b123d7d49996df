/*
 * Reads and writes an ImageView's image tint list and tint mode across API levels. On API 21 and
 * later it uses the platform ImageView methods. Below 21 it goes through TintableImageSourceView
 * when the view implements it; otherwise the getters return null and the setters do nothing. On
 * exactly API 21, both setters also re-apply the current drawable so the new tint shows.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

public class ImageViewTintHelper {
    @Nullable
    public static ColorStateList getImageTintList(@NonNull ImageView imageView) {
        if (Build.VERSION.SDK_INT >= 21) {
            return imageView.getImageTintList();
        }
        // Pre-21 views that don't implement TintableImageSourceView have no tint to report, so
        // null is returned.
        if (imageView instanceof TintableImageSourceView) {
            return ((TintableImageSourceView) imageView).getSupportImageTintList();
        }
        return null;
    }

    @Nullable
    public static PorterDuff.Mode getImageTintMode(@NonNull ImageView imageView) {
        if (Build.VERSION.SDK_INT >= 21) {
            return imageView.getImageTintMode();
        }
        if (imageView instanceof TintableImageSourceView) {
            return ((TintableImageSourceView) imageView).getSupportImageTintMode();
        }
        return null;
    }

    /**
     * Below API 21, a plain ImageView is left unchanged without any error.
     */
    public static void setImageTintList(@NonNull ImageView imageView, @Nullable ColorStateList colorStateList) {
        if (Build.VERSION.SDK_INT >= 21) {
            imageView.setImageTintList(colorStateList);
            if (Build.VERSION.SDK_INT == 21) {
                // API 21 does not refresh the drawable after the tint changes
                Drawable drawable = imageView.getDrawable();
                // tintSet is 1 only when both the list and the mode are non-null. For example,
                // passing a null list clears tinting and skips the refresh.
                int tintSet = (imageView.getImageTintList() == null || imageView.getImageTintMode() == null) ? 0 : 1;
                if (drawable != null && tintSet != 0) {
                    // The drawable is synced to the view's current drawable state first, so a
                    // stateful ColorStateList resolves the color for the state the view is in now.
                    if (drawable.isStateful()) {
                        drawable.setState(imageView.getDrawableState());
                    }
                    // Setting the same drawable again is the step that applies the changed tint on
                    // this API level.
                    imageView.setImageDrawable(drawable);
                }
            }
        } else if (imageView instanceof TintableImageSourceView) {
            ((TintableImageSourceView) imageView).setSupportImageTintList(colorStateList);
        }
    }

    /**
     * Follows setImageTintList step for step, so changing only the mode also refreshes the
     * drawable on API 21 when a tint list is set.
     */
    public static void setImageTintMode(@NonNull ImageView imageView, @Nullable PorterDuff.Mode mode) {
        if (Build.VERSION.SDK_INT >= 21) {
            imageView.setImageTintMode(mode);
            if (Build.VERSION.SDK_INT == 21) {
                // API 21 does not refresh the drawable after the tint changes
                Drawable drawable = imageView.getDrawable();
                int tintSet = (imageView.getImageTintList() == null || imageView.getImageTintMode() == null) ? 0 : 1;
                if (drawable != null && tintSet != 0) {
                    if (drawable.isStateful()) {
                        drawable.setState(imageView.getDrawableState());
                    }
                    imageView.setImageDrawable(drawable);
                }
            }
        } else if (imageView instanceof TintableImageSourceView) {
            ((TintableImageSourceView) imageView).setSupportImageTintMode(mode);
        }
    }
}

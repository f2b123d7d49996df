package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 *  Interface for views whose image drawable can be tinted.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface TintableImageSource {
    /**
     * Applies a tint to the image drawable.
     *
     * @param tintColors ColorStateList to use for the image drawable. Pass in {@code null} to remove
     *                   existing tint.
     */
    void setSupportImageTintList(@Nullable ColorStateList tintColors);

    /**
     * Returns the {@link ColorStateList} used to tint the image drawable.
     *
     * @return ColorStateList used to tint the image drawable.
     * @see #setSupportImageTintList(ColorStateList)
     */
    @Nullable
    ColorStateList getSupportImageTintList();

    /**
     * Specifies the blending mode used to apply the tint specified by
     * {@link #setSupportImageTintList(ColorStateList)} to the image drawable.
     *
     * @param tintMode A Porter-Duff blending mode
     */
    void setSupportImageTintMode(@Nullable PorterDuff.Mode tintMode);

    /**
     * Returns the blending mode used to apply the tint to the image drawable.
     *
     * @return A Porter-Duff blending mode
     */
    @Nullable
    PorterDuff.Mode getSupportImageTintMode();
}

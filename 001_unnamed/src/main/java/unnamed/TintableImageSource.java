package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 *  Interface for views whose image drawable can be tinted.
 */
@UsageScope(UsageScope.Scope.LIBRARY_GROUP)
public interface TintableImageSource {
    /**
     * Applies a tint to the image drawable.
     *
     * @param tintColors ColorStateList to use for the image drawable. Pass in {@code null} to remove
     *                   existing tint.
     */
    void setSupportImageTintList(@MaybeNull ColorStateList tintColors);

    /**
     * Returns the {@link ColorStateList} used to tint the image drawable.
     *
     * @return ColorStateList used to tint the image drawable.
     * @see #setSupportImageTintList(ColorStateList)
     */
    @MaybeNull
    ColorStateList getSupportImageTintList();

    /**
     * Specifies the blending mode used to apply the tint specified by
     * {@link #setSupportImageTintList(ColorStateList)} to the image drawable.
     *
     * @param tintMode A Porter-Duff blending mode
     */
    void setSupportImageTintMode(@MaybeNull PorterDuff.Mode tintMode);

    /**
     * Returns the blending mode used to apply the tint to the image drawable.
     *
     * @return A Porter-Duff blending mode
     */
    @MaybeNull
    PorterDuff.Mode getSupportImageTintMode();
}

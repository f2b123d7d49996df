package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import androidx.annotation.Nullable;

/**
 * Implemented by views whose background can be tinted with a
 * {@link ColorStateList} and a {@link PorterDuff.Mode}.
 */
public interface TintableBackground {

    /**
     * Applies a tint to the background drawable.
     *
     * @param tint the tint to apply, may be {@code null}
     *
     * @see #getSupportBackgroundTintList()
     */
    void setSupportBackgroundTintList(@Nullable ColorStateList tint);

    /**
     * @return the tint applied to the background drawable
     * @see #setSupportBackgroundTintList(ColorStateList)
     */
    @Nullable
    ColorStateList getSupportBackgroundTintList();

    /**
     * Specifies the blending mode used to apply the tint specified by
     * {@link #setSupportBackgroundTintList(ColorStateList)} to the background
     * drawable.
     *
     * @param tintMode the blending mode used to apply the tint, may be
     *                 {@code null}
     *
     * @see #getSupportBackgroundTintMode()
     */
    void setSupportBackgroundTintMode(@Nullable PorterDuff.Mode tintMode);

    /**
     * @return the blending mode used to apply the tint to the background drawable
     * @see #setSupportBackgroundTintMode(PorterDuff.Mode)
     */
    @Nullable
    PorterDuff.Mode getSupportBackgroundTintMode();
}

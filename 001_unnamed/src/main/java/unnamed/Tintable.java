package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import androidx.annotation.ColorInt;
import androidx.annotation.RestrictTo;

/**
 * Interface describing a class that's tintable.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface Tintable {

    /**
     * Applies the specified {@code color} as tint.
     *
     * @param color The color to apply.
     *
     * @see #setTintList(ColorStateList)
     */
    void setTint(@ColorInt int color);

    /**
     * Applies the specified {@code tint}.
     *
     * @param tint The color list to apply.
     *
     * @see #setTint(int)
     */
    void setTintList(ColorStateList tint);

    /**
     * Sets the tint mode.
     *
     * @param tintMode One of the modes defined in {@link PorterDuff.Mode}
     */
    void setTintMode(PorterDuff.Mode tintMode);

}

/*
 * Lets one Drawable wrap another that callers can set and read back; it is meant for use within
 * the library group.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface DrawableWrapper {
    void setWrappedDrawable(Drawable wrapped);

    Drawable getWrappedDrawable();
}

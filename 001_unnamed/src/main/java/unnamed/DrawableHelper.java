/*
 * Gives Drawable calls one entry point across Android versions. Each method checks
 * Build.VERSION.SDK_INT and calls the platform method where it exists; otherwise it falls back to
 * the Tintable interface, to reflection or to a fixed default. Layout direction on API 17 to 22
 * goes through methods found by reflection, and the static Method fields and their looked-up flags
 * cache that search across calls. A failed invoke drops the cached method, so later calls go
 * straight to the default. wrap() pairs with the tint setters, because below Lollipop those
 * setters only reach Tintable drawables.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 对不同版本drawable方法的兼容
 */
public final class DrawableHelper {
    public static final String TAG = "DrawableCompat";

    /**
     * Cached reflective handle for setLayoutDirection(int). It stays null if the lookup failed or
     * an invoke threw, and then only the flag below stops a new lookup.
     */
    public static Method setLayoutDirectionMethod;
    public static boolean setLayoutDirectionLookedUp;
    /**
     * Same caching pair as above, for getLayoutDirection().
     */
    public static Method getLayoutDirectionMethod;
    public static boolean getLayoutDirectionLookedUp;

    public static void applyTheme(@NonNull final Drawable drawable, @NonNull final Resources.Theme t) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.applyTheme(t);
        }
    }
    public static boolean canApplyTheme(@NonNull final Drawable drawable) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && drawable.canApplyTheme();
    }

    /**
     * On Lollipop and Lollipop MR1 the filter is also cleared recursively through InsetDrawable,
     * DrawableWrapper and DrawableContainer children. For example, a container holding an inset
     * drawable has the container, the inset and the inset's inner drawable cleared. On M and
     * later, and before Lollipop, only the drawable itself is cleared.
     */
    public static void clearColorFilter(@NonNull final Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable.clearColorFilter();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.clearColorFilter();

            // also clear the filter on wrapped and contained child drawables
            if (drawable instanceof InsetDrawable) {
                clearColorFilter(((InsetDrawable) drawable).getDrawable());
            } else if (drawable instanceof DrawableWrapper) {
                clearColorFilter(((DrawableWrapper) drawable).getWrappedDrawable());
            } else if (drawable instanceof DrawableContainer) {
                final DrawableContainer.DrawableContainerState state =
                        (DrawableContainer.DrawableContainerState) ((DrawableContainer) drawable).getConstantState();
                if (state != null) {
                    for (int i = 0, N = state.getChildCount(); i < N; i++) {
                        final Drawable child = state.getChild(i);
                        if (child != null) {
                            clearColorFilter(child);
                        }
                    }
                }
            }
        } else {
            drawable.clearColorFilter();
        }
    }

    /**
     * Below KitKat the alpha is not read and 0 is returned, so callers can't tell it apart from a
     * fully transparent drawable.
     */
    public static int getAlpha(@NonNull final Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return drawable.getAlpha();
        }
        return 0;
    }

    /**
     * Returns null before Lollipop, the same as for a drawable with no filter.
     */
    public static ColorFilter getColorFilter(@NonNull final Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return drawable.getColorFilter();
        }
        return null;
    }

    /**
     * From API 17 up to but not including M, the method is found once by reflection and then
     * invoked. Any failure, or running below API 17, gives 0.
     */
    public static int getLayoutDirection(@NonNull final Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return drawable.getLayoutDirection();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!getLayoutDirectionLookedUp) {
                try {
                    Class[] p = new Class[0];
                    getLayoutDirectionMethod = Drawable.class.getDeclaredMethod("getLayoutDirection", p);
                    getLayoutDirectionMethod.setAccessible(true);
                } catch (final NoSuchMethodException e) {
                    Log.i(TAG, "Failed to retrieve getLayoutDirection() method", e);
                }
                // The flag is set even when the search threw, so a missing method is not searched
                // for again on every call.
                getLayoutDirectionLookedUp = true;
            }
            if (getLayoutDirectionMethod != null) {
                try {
                    return (int) getLayoutDirectionMethod.invoke(drawable);
                } catch (final Exception e) {
                    Log.i(TAG, "Failed to invoke getLayoutDirection() via reflection", e);
                    // Dropping the handle makes later calls return 0 without retrying reflection.
                    getLayoutDirectionMethod = null;
                }
            }
        }

        // Otherwise we don't support RTL, so we just default to LTR
        return 0;
    }

    public static boolean isAutoMirrored(@NonNull final Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return drawable.isAutoMirrored();
        }
        return false;
    }

    @Deprecated
    public static void jumpToCurrentState(@NonNull final Drawable drawable) {
        drawable.jumpToCurrentState();
    }

    public static void setAutoMirrored(@NonNull final Drawable drawable,
                                       final boolean mirrored) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            drawable.setAutoMirrored(mirrored);
        }
    }


    /**
     * Strips only one DrawableWrapper layer; any other drawable is returned as is. The cast to T
     * is unchecked, so a wrong T fails at the caller's assignment.
     */
    public static <T extends Drawable> T unwrap(
            @NonNull final Drawable drawable) {
        if (drawable instanceof DrawableWrapper) {
            return (T) ((DrawableWrapper) drawable).getWrappedDrawable();
        }
        return (T) drawable;
    }

    /**
     * From M the drawable is returned untouched. On Lollipop a non-Tintable drawable gets a
     * TintWrapperLollipop, and below Lollipop it gets a TintWrapperLegacy; a drawable that is
     * already Tintable comes back as is. For example, a plain drawable comes back wrapped on API
     * 21 and unchanged on API 23.
     */
    public static Drawable wrap(@NonNull final Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return drawable;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!(drawable instanceof Tintable)) {
                return new TintWrapperLollipop(drawable);
            }
        } else {
            if (!(drawable instanceof Tintable)) {
                return new TintWrapperLegacy(drawable);
            }
        }
        return drawable;
    }

    /**
     * Returns true only when the direction was handed on. On M this is the platform's own return
     * value, on API 17 to 22 it is true after a successful reflective invoke, and otherwise it is
     * false.
     */
    public static boolean setLayoutDirection(@NonNull final Drawable drawable, final int layoutDirection) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return drawable.setLayoutDirection(layoutDirection);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!setLayoutDirectionLookedUp) {
                try {
                    Class[] p = {int.class};
                    setLayoutDirectionMethod = Drawable.class.getDeclaredMethod("setLayoutDirection", p);
                    setLayoutDirectionMethod.setAccessible(true);
                } catch (final NoSuchMethodException e) {
                    Log.i(TAG, "Failed to retrieve setLayoutDirection(int) method", e);
                }
                setLayoutDirectionLookedUp = true;
            }
            if (setLayoutDirectionMethod != null) {
                try {
                    setLayoutDirectionMethod.invoke(drawable, layoutDirection);
                    return true;
                } catch (final Exception e) {
                    Log.i(TAG, "Failed to invoke setLayoutDirection(int) via reflection", e);
                    setLayoutDirectionMethod = null;
                }
            }
        }

        return false;
    }

    public static void setHotspot(@NonNull final Drawable drawable,
                                  final float x, final float y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setHotspot(x, y);
        }
    }

    public static void setHotspotBounds(@NonNull final Drawable drawable,
                                        final int left, final int top, final int right, final int bottom) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setHotspotBounds(left, top, right, bottom);
        }
    }

    /**
     * Before Lollipop the tint reaches only Tintable drawables; others are left untinted.
     */
    public static void setTint(@NonNull final Drawable drawable, @ColorInt final int tint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setTint(tint);
        } else if (drawable instanceof Tintable) {
            ((Tintable) drawable).setTint(tint);
        }
    }

    /**
     * Same version split as setTint, with a nullable list passed straight through.
     */
    public static void setTintList(@NonNull final Drawable drawable, @Nullable final ColorStateList tint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setTintList(tint);
        } else if (drawable instanceof Tintable) {
            ((Tintable) drawable).setTintList(tint);
        }
    }

    public static void setTintMode(@NonNull final Drawable drawable,
                                   @NonNull final PorterDuff.Mode tintMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setTintMode(tintMode);
        } else if (drawable instanceof Tintable) {
            ((Tintable) drawable).setTintMode(tintMode);
        }
    }

    /**
     * Before Lollipop the theme argument is dropped, since the older inflate overload takes none.
     */
    public static void inflate(@NonNull final Drawable drawable, @NonNull final Resources r,
                               @NonNull final XmlPullParser parser,
                               @NonNull final AttributeSet attrs, @Nullable final Resources.Theme t)
            throws XmlPullParserException, IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.inflate(r, parser, attrs, t);
        } else {
            drawable.inflate(r, parser, attrs);
        }
    }

}

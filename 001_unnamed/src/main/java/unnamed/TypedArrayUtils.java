/*
 * Helpers for reading attribute values out of a TypedArray during XML inflation. The named readers
 * first ask the XmlPullParser whether the attribute appears in the android namespace. If it does
 * not, they return the default or null without touching the array. The fallback readers try a
 * primary index and then a second index. The remaining helpers resolve a theme attribute, obtain
 * attributes with or without a theme, and turn a typed value into a ColorStateList or
 * ComplexColorCompat.
 */
package unnamed;

import androidx.annotation.AnyRes;
import androidx.annotation.ColorInt;
import androidx.annotation.RestrictTo;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.StyleableRes;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TypedArrayUtils {
    /**
     * Every presence check uses this namespace, so an attribute written under any other prefix
     * counts as absent.
     */
    public static final String NAMESPACE = "http://schemas.android.com/apk/res/android";

    public static boolean hasAttribute(@NonNull XmlPullParser parser, @NonNull final String attrName) {
        // Only presence in the XML matters; any written value, including "false" or "0", counts as
        // present.
        return parser.getAttributeValue(NAMESPACE, attrName) != null;
    }

    public static float getNamedFloat(@NonNull android.content.res.TypedArray a, @NonNull XmlPullParser parser, @NonNull String attrName, @StyleableRes int index, float defaultValue) {
        final boolean hasAttr = hasAttribute(parser, attrName);
        // If the XML omits the attribute, the default wins even when the TypedArray holds a value
        // at index from a style or theme.
        if (!hasAttr) {
            return defaultValue;
        } else {
            // A present attribute still falls back to defaultValue if the array cannot supply a
            // float at index.
            return a.getFloat(index, defaultValue);
        }
    }

    public static boolean getNamedBoolean(@NonNull android.content.res.TypedArray a, @NonNull XmlPullParser parser, @NonNull String attrName, @StyleableRes int index, boolean defaultValue) {
        final boolean hasAttr = hasAttribute(parser, attrName);
        if (!hasAttr) {
            return defaultValue;
        } else {
            return a.getBoolean(index, defaultValue);
        }
    }

    @ColorInt
    public static int getNamedColor(@NonNull android.content.res.TypedArray a, @NonNull XmlPullParser parser, @NonNull String attrName, @StyleableRes int index, @ColorInt int defaultValue) {
        final boolean hasAttr = hasAttribute(parser, attrName);
        if (!hasAttr) {
            return defaultValue;
        } else {
            return a.getColor(index, defaultValue);
        }
    }

    public static int getNamedInt(@NonNull android.content.res.TypedArray a, @NonNull XmlPullParser parser, @NonNull String attrName, @StyleableRes int index, int defaultValue) {
        final boolean hasAttr = hasAttribute(parser, attrName);
        if (!hasAttr) {
            return defaultValue;
        } else {
            return a.getInt(index, defaultValue);
        }
    }

    @AnyRes
    public static int getNamedResourceId(@NonNull android.content.res.TypedArray a, @NonNull XmlPullParser parser, @NonNull String attrName, @StyleableRes int index, @AnyRes int defaultValue) {
        final boolean hasAttr = hasAttribute(parser, attrName);
        if (!hasAttr) {
            return defaultValue;
        } else {
            return a.getResourceId(index, defaultValue);
        }
    }

    @Nullable
    public static String getOptionalString(@NonNull android.content.res.TypedArray array, @NonNull XmlPullParser xmlPullParser, @NonNull final String attrName, @StyleableRes int index) {
        final boolean hasAttr = hasAttribute(xmlPullParser, attrName);
        if (!hasAttr) {
            // Unlike the getNamed readers, there is no default parameter here, so an absent
            // attribute yields null.
            return null;
        } else {
            return array.getString(index);
        }
    }

    @Nullable
    public static android.util.TypedValue peekNamedValue(@NonNull android.content.res.TypedArray a, @NonNull XmlPullParser parser, @NonNull String attrName, int attrId) {
        final boolean hasAttr = hasAttribute(parser, attrName);
        if (!hasAttr) {
            return null;
        } else {
            // attrId is used as the array index passed to peekValue, not as an attribute resource
            // id.
            return a.peekValue(attrId);
        }
    }

    @Nullable
    public static String getString(@NonNull android.content.res.TypedArray a, @StyleableRes int index, @StyleableRes int fallbackAttrIndex) {
        String val = a.getString(index);
        // If index holds no string, the fallback index is tried. If both are empty the result is
        // null.
        if (val == null) {
            val = a.getString(fallbackAttrIndex);
        }
        return val;
    }

    @Nullable
    public static android.graphics.drawable.Drawable getDrawable(@NonNull android.content.res.TypedArray a, @StyleableRes int index, @StyleableRes int fallbackAttrIndex) {
        android.graphics.drawable.Drawable val = a.getDrawable(index);
        if (val == null) {
            val = a.getDrawable(fallbackAttrIndex);
        }
        return val;
    }

    @Nullable
    public static CharSequence[] getTextArray(@NonNull android.content.res.TypedArray a, @StyleableRes int index, @StyleableRes int fallbackAttrIndex) {
        CharSequence[] val = a.getTextArray(index);
        if (val == null) {
            val = a.getTextArray(fallbackAttrIndex);
        }
        return val;
    }

    public static boolean getBooleanFallback(@NonNull android.content.res.TypedArray a, @StyleableRes int index, @StyleableRes int fallbackAttrIndex, boolean defaValue) {
        // The fallback read runs first and its result becomes the default for the primary read. If
        // the primary is unset and the fallback is true, the result is true; if both are unset, it
        // is defaValue.
        return a.getBoolean(index, a.getBoolean(fallbackAttrIndex, defaValue));
    }

    public static int getIntFallback(@NonNull android.content.res.TypedArray a, @StyleableRes int index, @StyleableRes int fallbackAttrIndex, int defaValue) {
        // Same nesting as getBooleanFallback. For example, primary unset and fallback 3 gives 3.
        return a.getInt(index, a.getInt(fallbackAttrIndex, defaValue));
    }

    @Nullable
    public static CharSequence getText(@NonNull android.content.res.TypedArray a, @StyleableRes int index, @StyleableRes int fallbackAttrIndex) {
        CharSequence val = a.getText(index);
        if (val == null) {
            val = a.getText(fallbackAttrIndex);
        }
        return val;
    }

    public static int resolveThemeResourceId(@NonNull Context theme, int attrId, int resourceId) {
        final TypedValue typedValue = new android.util.TypedValue();
        // The return value of resolveAttribute is not checked. Success is judged only by whether
        // resourceId was filled in from its initial 0, with references followed because
        // resolveRefs is true.
        theme.getTheme().resolveAttribute(attrId, typedValue, true);
        if (typedValue.resourceId != 0) {
            // When the theme resolves attrId, attrId itself is returned; otherwise the third
            // argument comes back unchanged.
            resourceId = attrId;
        }
        return resourceId;
    }

    @NonNull
    public static android.content.res.TypedArray obtainAttributes(@NonNull Resources res, @Nullable Resources.Theme theme, @NonNull AttributeSet set, @NonNull int[] attrs) {
        // With no theme this is a plain resource lookup. With a theme, styled attributes are read
        // with defStyleAttr and defStyleRes both 0, so only the set and the theme apply.
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        } else {
            return theme.obtainStyledAttributes(set, attrs, 0, 0);
        }
    }

    @Nullable
    public static ColorStateList getNamedColorStateList(@NonNull android.content.res.TypedArray a, @NonNull XmlPullParser parser, @Nullable Resources.Theme theme, @NonNull String attrName, @StyleableRes int index) {
        if (hasAttribute(parser, attrName)) {
            TypedValue value = new TypedValue();
            a.getValue(index, value);
            if (value.type == TypedValue.TYPE_ATTRIBUTE) {
                // An unresolved theme reference cannot be turned into a colour here, so it is
                // rejected, with the index and raw value in the message.
                throw new UnsupportedOperationException("Failed to resolve attribute at index " + index + ": " + value);
            }
            // Literal colour values become single-colour lists. Anything else is treated as a
            // resource reference and inflated.
            final boolean isColorType = value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
            if (isColorType) {
                return getColorStateList(value);
            } else {
                // A reference that inflates to null falls through to the final null return, as
                // does an absent attribute.
                ColorStateList csl = ColorStateListCompat.inflate(a.getResources(), a.getResourceId(index, 0), theme);
                if (csl != null) {
                    return csl;
                }
            }
        }
        return null;
    }

    @NonNull
    public static ColorStateList getColorStateList(@NonNull TypedValue value) {
        // For colour types, data holds the ARGB int, so the list has that one colour for every
        // state.
        return ColorStateList.valueOf(value.data);
    }

    public static ComplexColorCompat getComplexValue(@NonNull android.content.res.TypedArray a, @NonNull XmlPullParser parser,
                                                     @Nullable Resources.Theme theme, @NonNull String attrName, @StyleableRes int index, @ColorInt int defaultValue) {
        if (hasAttribute(parser, attrName)) {
            TypedValue value = new TypedValue();
            a.getValue(index, value);
            // This uses the same colour-or-resource split as getNamedColorStateList, but there is
            // no TYPE_ATTRIBUTE check. Every miss ends in defaultValue wrapped as a colour instead
            // of null.
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return ComplexColorCompat.from(value.data);
            } else {
                final ComplexColorCompat complexColor = ComplexColorCompat.inflate(a.getResources(), a.getResourceId(index, 0), theme);
                if (complexColor != null) {
                    return complexColor;
                }
            }
        }
        return ComplexColorCompat.from(defaultValue);
    }

    @AnyRes
    public static int getNestedResourceId(@NonNull android.content.res.TypedArray a, @StyleableRes int index, @StyleableRes int nestedIndex, @AnyRes int defaultValue) {
        // The nested index is read first and serves as the default for the primary. If neither
        // holds a resource id, defaultValue is returned.
        return a.getResourceId(index, a.getResourceId(nestedIndex, defaultValue));
    }
}

/*
 * Builds Typeface objects on API 24 through the hidden FontFamily class, reached by reflection. A
 * static block resolves the class, its constructor, addFontWeightStyle and
 * Typeface.createFromFamiliesWithDefault once. Each create path then makes a family, adds each
 * font's bytes with weight, italic flag and TTC index, and turns a one-element family array into a
 * Typeface. Any failed load, add or reflective call makes the whole result null rather than a
 * partial typeface.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.core.content.res.FontResourcesParserCompat;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.List;

@RequiresApi(24)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TypefaceCompatApi24Impl extends FontFamilyLoader {

    public static final String TAG = "TypefaceCompatApi24Impl";

    public static final String ADD_WEIGHT_STYLE_METHOD = "addFontWeightStyle";
    public static final String CREATE_FROM_FAMILIES_METHOD = "createFromFamiliesWithDefault";
    public static final String FONT_FAMILY_CLASS = "android.graphics.FontFamily";

    public static final Class fontFamilyClass;
    public static final Constructor FONT_FAMILY_CONSTRUCTOR;

    public static final Method addFontWeightStyleMethod;
    public static final Method createFromFamiliesMethod;

    // Look up the hidden FontFamily API by reflection; all handles stay null if unavailable.
    static {
        Class fontFamily = null;
        Constructor fontFamilyCtor = null;
        Method addFontWeightStyle = null;
        Method createFromFamilies = null;
        try {
            fontFamily = Class.forName(FONT_FAMILY_CLASS);
            fontFamilyCtor = fontFamily.getConstructor();
            addFontWeightStyle = fontFamily.getMethod(ADD_WEIGHT_STYLE_METHOD,
                    ByteBuffer.class, int.class, List.class, int.class, boolean.class);
            // The parameter type is the FontFamily[] class, obtained by creating a one-element
            // array, because the class is not known at compile time.
            createFromFamilies = Typeface.class.getMethod(CREATE_FROM_FAMILIES_METHOD,
                    Array.newInstance(fontFamily, 1).getClass());
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Log.e(TAG, e.getClass().getName(), e);
            // Resetting every handle means a partly successful lookup cannot leave, say, a
            // constructor without its methods.
            fontFamily = null;
            fontFamilyCtor = null;
            addFontWeightStyle = null;
            createFromFamilies = null;
        }

        fontFamilyClass = fontFamily;
        FONT_FAMILY_CONSTRUCTOR = fontFamilyCtor;
        addFontWeightStyleMethod = addFontWeightStyle;
        createFromFamiliesMethod = createFromFamilies;
    }

    /**
     * Reports availability by testing addFontWeightStyle alone, and logs a warning when it is
     * missing.
     */
    public static boolean isFontFamilyAvailable() {
        if (addFontWeightStyleMethod == null) {
            Log.w(TAG, "Unable to collect necessary private methods."
                    + "Fallback to legacy implementation.");
        }
        return addFontWeightStyleMethod != null;
    }

    public static Object newFontFamily() {
        try {
            // A reflection failure returns null, which both create methods treat as a reason to
            // give up.
            return FONT_FAMILY_CONSTRUCTOR.newInstance();
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
            return null;
        }
    }

    public static boolean addFontWeight(Object family, ByteBuffer buffer, int ttcIndex,
                                         int weight, boolean style) {
        try {
            // Passes null for the List parameter of addFontWeightStyle; the reflective result is
            // unboxed to the boolean success flag.
            return (Boolean) addFontWeightStyleMethod.invoke(family, buffer, ttcIndex, null, weight,
                    style);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return  false;
        }
    }

    public static Typeface createTypeface(Object family) {
        try {
            // Wraps the single family in a one-element FontFamily array, the shape
            // createFromFamiliesWithDefault expects, and invokes it statically with a null
            // receiver.
            final Object familyArray = Array.newInstance(fontFamilyClass, 1);
            Array.set(familyArray, 0, family);
            return (Typeface) createFromFamiliesMethod.invoke(null, familyArray);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return null;
        }
    }

    @Nullable
    @Override
    public Typeface createFromProvider(Context context, @Nullable CancellationSignal cancellationSignal, @NonNull FontProvider.FontInfo[] fonts, int style) {
        final Object family = newFontFamily();
        if (family == null) {
            return null;
        }
        // Caches bytes per Uri, so fonts that share a file, for example several TTC indices of one
        // collection, load it only once.
        final UriBufferMap<Uri, ByteBuffer> logCache = new UriBufferMap<>();
        for (FontProvider.FontInfo font : fonts) {
            Uri uri = font.getUri();
            ByteBuffer fontByteBuffer = logCache.get(uri);
            if (fontByteBuffer == null) {
                fontByteBuffer = FontBytesLoader.loadBytes(context, cancellationSignal, uri);
                logCache.put(uri, fontByteBuffer);
            }
            // A font whose bytes could not load aborts the whole build and returns null, rather
            // than a typeface missing that face.
            if (fontByteBuffer == null) {
                return null;
            }
            if (!addFontWeight(family, fontByteBuffer, font.getTtcIndex(), font.getWeight(),
                    font.isItalic())) {
                return null;
            }
        }
        final Typeface typeface = createTypeface(family);
        if (typeface == null) {
            return null;
        }
        // Typeface.create derives the requested style from the family typeface, for example bold
        // from a family holding regular and bold faces.
        return Typeface.create(typeface, style);
    }

    @Nullable
    @Override
    public Typeface createFromResources(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry entry, Resources resources, int style) {
        final Object family = newFontFamily();
        if (family == null) {
            return null;
        }
        // Same steps as the provider path, but each file is loaded by resource id with no cache,
        // and the family typeface is returned without applying a style.
        for (FontResourcesParserCompat.FontFileResourceEntry fontFile : entry.getEntries()) {
            final ByteBuffer buffer = FontBytesLoader.loadBytes(context, resources,
                    fontFile.getResourceId());
            if (buffer == null) {
                return null;
            }
            if (!addFontWeight(family, buffer, fontFile.getTtcIndex(), fontFile.getWeight(),
                    fontFile.isItalic())) {
                return null;
            }
        }
        return createTypeface(family);
    }
}

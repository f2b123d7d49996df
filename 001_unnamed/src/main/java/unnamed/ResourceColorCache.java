/*
 * Resolves a ColorStateList for a resource id. On API 23 and above it asks the Context directly.
 * Below that it checks a per-Context cache, inflates from XML on a miss and caches the result, and
 * otherwise delegates to dc.k. Each cache entry records the Configuration present when it was
 * added and is dropped when the context's configuration no longer equals it. Every cache read and
 * write happens under cacheLock. A per-thread TypedValue is reused for resource lookups.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.WeakHashMap;

public final class ResourceColorCache {

    public static final String LOG_TAG = "AppCompatResources";

    /**
     * Gives each thread its own reusable TypedValue, so lookups neither allocate each time nor
     * share one instance across threads.
     */
    public static final ThreadLocal<TypedValue> threadLocalTypedValue = new ThreadLocal<>();

    public static final Object cacheLock = new Object();

    @NonNull
    public static TypedValue getTypedValue() {
        TypedValue tv = threadLocalTypedValue.get();
        if (tv == null) {
            tv = new TypedValue();
            threadLocalTypedValue.set(tv);
        }
        return tv;
    }

    /**
     * Contexts are weak keys, so a context's entries disappear once the context is collected.
     */
    public static final WeakHashMap<Context, SparseArray<CacheEntry>> colorStateListCache = new WeakHashMap<>(0);

    public static void addColorStateListToCache(@NonNull final Context context, @ColorRes final int resId, @NonNull final ColorStateList value) {
        synchronized(cacheLock) {
            SparseArray<CacheEntry> entries = colorStateListCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorStateListCache.put(context, entries);
            }
            // SparseArray.append falls back to put for a key that is not larger than the last one,
            // so a second entry for the same id replaces the first.
            entries.append(resId, new CacheEntry(value, context.getResources().getConfiguration()));
        }
    }

    @Nullable
    public static ColorStateList getCachedColorStateList(@NonNull final Context context, @ColorRes final int resId) {
        synchronized(cacheLock) {
            final SparseArray<CacheEntry> entries = colorStateListCache.get(context);
            if (entries != null && entries.size() > 0) {
                final CacheEntry entry = entries.get(resId);
                if (entry != null) {
                    // A configuration change makes the entry stale. It is removed and null is
                    // returned, so the caller reloads.
                    if (entry.config.equals(context.getResources().getConfiguration())) {
                        return entry.value;
                    }
                    entries.remove(resId);
                }
            }
        }
        return null;
    }

    public static ColorStateList loadColorStateList(@NonNull final Context context, @ColorRes final int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        // The cache is used only below API 23; newer versions return from the line above.
        ColorStateList csl = getCachedColorStateList(context, resId);
        if (csl != null) {
            return csl;
        }
        csl = inflateColorStateList(context, resId);
        if (csl != null) {
            addColorStateListToCache(context, resId, csl);
            return csl;
        }
        // Reached when the resource is a plain color or inflation failed. This result is not
        // cached.
        return dc.k(context, resId);
    }

    @Nullable
    public static Drawable loadDrawableCompat(@NonNull final Context context, @DrawableRes final int resId) {
        return government.get().l(context, resId);
    }

    @Nullable
    public static ColorStateList inflateColorStateList(final Context context, final int resId) {
        // A plain color value cannot be inflated as a state list, so null sends loadColorStateList
        // to its fallback.
        if (isColorType(context, resId)) {
            return null;
        }
        final Resources r = context.getResources();
        final XmlResourceParser parser = r.getXml(resId);
        try {
            final ColorStateList csl = ColorStateListInflater.createFromXml(r, parser, context.getTheme());
            return csl;
        }
        catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        }
        finally {
            parser.close();
        }
    }

    // Value types 28..31 are plain color ints, which cannot be inflated as a ColorStateList.
    public static boolean isColorType(@NonNull final Context context, @ColorRes final int resId) {
        final Resources r = context.getResources();
        final TypedValue value = getTypedValue();
        // Overwrites the shared per-thread TypedValue; passing true resolves references to their
        // final value.
        r.getValue(resId, value, true);
        return value.type >= 28 && value.type <= 31;
    }

    /**
     * Pairs a cached list with the configuration it was loaded under, so lookups can check it is
     * still valid.
     */
    private static class CacheEntry {
        public final Configuration config;
        public final ColorStateList value;

        public CacheEntry(@NonNull final ColorStateList value, @NonNull final Configuration config) {
            this.value = value;
            this.config = config;
        }
    }
}

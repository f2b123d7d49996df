package unnamed;

import java.io.IOException;
import android.content.Context;

/**
 * Caches the last server answer of a list page in the preferences: file name, key and page type
 * name the entry, so a page shows its last content before the network answers.
 */
public final class CacheUtil {
    private CacheUtil() {
    }

    private static String key(String key, int type) {
        return key + "_" + type;
    }

    public static void saveCache(Context context, String name, String key, int type, String body) {
        if (context == null || body == null) {
            return;
        }
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key(key, type), body).apply();
    }

    public static void save(Context context, String name, String key, int type, String body) {
        saveCache(context, name, key, type, body);
    }

    public static void saveSnapshot(Context context, String name, String key, int type, String body) {
        saveCache(context, name, key, type, body);
    }

    /** The cached text, or null. */
    public static String getCache(Context context, String name, String key, int type) {
        return context == null ? null
                : context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key(key, type), null);
    }

    /** The cached answer parsed as the class, or null when none is cached or it does not parse. */
    public static <T> T readCache(Context context, String name, String key, int type, Class<T> clazz) throws IOException {
        String cache = getCache(context, name, key, type);
        if (StringUtils.isEmpty(cache)) {
            return null;
        }
        try {
            return JsonUtils.parseJson(cache, clazz);
        } catch (RuntimeException e) {
            Logger5.e("readCache " + key(key, type) + ": " + e);
            return null;
        }
    }

    public static <T> T readSnapshot(Context context, String name, String key, int type, Class<T> clazz) throws IOException {
        return readCache(context, name, key, type, clazz);
    }

    public static <T> T loadObject(Context context, String name, String key, int type, Class<T> clazz) throws IOException {
        return readCache(context, name, key, type, clazz);
    }
}

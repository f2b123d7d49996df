package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * Intent and bundle object extras.
 */
public class IntentExtras {
    /**
     * Set bundle object.
     *
     * @param key bundle key.
     * @param bundle bundle.
     * @param value object value.
     */
    public static void putBundleObject(String key, Bundle bundle, Object value) {
        // A null bundle or blank key is silently ignored; the value is not stored.
        if (bundle == null || CipherNames.isBlank(key)) {
            return;
        }
        // Only a long handle from ObjectStore goes into the bundle, not the object itself.
        bundle.putLong(key, ObjectStore.push(value));
    }

    /**
     * Set object into intent extras.
     *
     * @param key intent key.
     * @param intent intent.
     * @param value object value.
     */
    public static void putIntentObject(String key, Intent intent, Object value) {
        if (intent == null || CipherNames.isBlank(key)) {
            return;
        }
        intent.putExtra(key, ObjectStore.push(value));
    }

    /**
     * Get object referenced by an intent extra.
     *
     * @param clazz class name.
     * @param key intent key.
     * @param intent intent.
     * @param <T> result.
     * @return result object.
     */
    public static <T> T getObjectExtra(Class<T> clazz, String key, Intent intent) {
        if (intent == null || CipherNames.isBlank(key) || clazz == null) {
            return null;
        }

        // A missing extra reads as handle 0; null intent, blank key or null class return null
        // first.
        return ObjectStore.get(intent.getLongExtra(key, 0), clazz);
    }
}

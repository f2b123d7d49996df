/*
 * Abstract key-value preference store. There is one shared DefaultPreferenceStore per name,
 * created on first request and cached in a static map under a lock.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public abstract class PreferenceStore {
    public static final Map<String, PreferenceStore> INSTANCES = new HashMap();
    public static final Object LOCK = new Object();

    public abstract boolean getBoolean(String key);

    public abstract boolean getBoolean(String key, boolean defaultValue);

    public abstract int getInt(String key);

    public abstract int getInt(String key, int defaultValue);

    public abstract String getString(String key);

    public abstract String getString(String key, String defaultValue);

    public abstract void load(InputStream inputStream);

    public abstract void putString(String key, String value);

    public abstract void registerListener(PreferenceListener listener);

    public static PreferenceStore getInstance(Context context, String name) {
        PreferenceStore store;
        synchronized (LOCK) {
            // The lookup and the insert happen under one lock, so concurrent callers that ask for
            // the same name share one instance. The store is built with the context of the first
            // caller.
            store = (PreferenceStore) INSTANCES.get(name);
            if (store == null) {
                store = new DefaultPreferenceStore(context, name);
                INSTANCES.put(name, store);
            }
        }
        return store;
    }

    public static PreferenceStore getDefault(Context context) {
        // Falls back to the given context when it has no application context, and uses the package
        // name as the store name.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        return getInstance(applicationContext, applicationContext.getPackageName());
    }
}

/*
 * Process-wide holder for this SDK's SharedPreferences: one default file plus one file per
 * ErrorReporter, cached after the first lookup. getInstance builds the single instance from the
 * first Context it receives. newSession creates ErrorReporter objects bound to this manager, and
 * getPrefsFor maps each reporter to its own file, named from the reporter's name. The class also
 * builds prefixed preference keys and holds a replaceable ComponentFactory.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class AppPrefsManager {
    public static final String PREFIX_DMPA = "DMPA:";
    public static final String TAG_DMPA = "DMPA";
    public static final String DEFAULT_PREFS_NAME = "org.dmpa.sdk";

    @SuppressLint("StaticFieldLeak")
    public static AppPrefsManager sInstance;
    public final Context mContext;
    public final SharedPreferences defaultPrefs;

    /**
     * Keyed by reporter so that later lookups reuse the same SharedPreferences object; matching
     * depends on ErrorReporter's equals and hashCode.
     */
    public final Map<ErrorReporter, SharedPreferences> prefsCache = new HashMap<>();

    public ComponentFactory backend = new DefaultComponentFactory();

    /**
     * Writes the prefix, then the keys separated by colons: joinKeys("a", "b") gives "DMPA:a:b",
     * and with no keys the result is just "DMPA:".
     */
    public static String joinKeys(String... keys) {
        StringBuilder sb = new StringBuilder(PREFIX_DMPA);
        for (int i = 0; i < keys.length; i++) {
            String k = keys[i];
            sb.append(k);
            if (i < keys.length - 1) {
                sb.append(":");
            }
        }
        return sb.toString();
    }

    /**
     * Uses each class's simple name, so classes with the same simple name in different packages
     * produce the same key.
     */
    public static String joinSimpleNames(Class... keys) {
        String[] names = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            Class key = keys[i];
            names[i] = key.getSimpleName();
        }

        return joinKeys(names);
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static synchronized AppPrefsManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppPrefsManager.class) {
                if (sInstance == null) {
                    sInstance = new AppPrefsManager(context);
                }
            }
        }
        return sInstance;
    }

    public AppPrefsManager(Context context) {
        // Keeps the application context so that the long-lived singleton does not hold on to an
        // Activity.
        mContext = context.getApplicationContext();

        defaultPrefs = context.getSharedPreferences(DEFAULT_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getDefaultPrefs() {
        return defaultPrefs;
    }

    public synchronized ErrorReporter newSession(@NonNull ReporterConfig category) {
        // Each call returns a new ErrorReporter; nothing is cached here, and only getPrefsFor
        // caches per reporter.
        return new ErrorReporter(this, category);
    }

    public SharedPreferences getPrefsFor(@NonNull ErrorReporter errorReporter) {
        synchronized (prefsCache) {
            SharedPreferences prefs = prefsCache.get(errorReporter);
            if (null == prefs) {
                String prefsName;
                try {
                    // A reporter named X gets the file "org.dmpa.sdk_" followed by the hash of X.
                    prefsName = DEFAULT_PREFS_NAME + "_" + NameHasher.hash(errorReporter.getName());
                } catch (Exception e) {
                    // Fall back to the plain name when hashing fails
                    Log2.tag(TAG_DMPA).error(e);
                    prefsName = DEFAULT_PREFS_NAME + "_" + errorReporter.getName();
                }
                prefs = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                prefsCache.put(errorReporter, prefs);
            }
            return prefs;
        }
    }

    public Context getContext() {
        return mContext;
    }

    public String getPackageName2() {
        return getContext().getPackageName();
    }

    public DeviceHelper createHelper() {
        return new DeviceHelper(mContext, new SystemPropertyReader(), new DeviceInfo());
    }

    public ComponentFactory getBackend() {
        return backend;
    }

    /**
     * Returns the same instance as getDefaultPrefs, not a copy.
     */
    public SharedPreferences getDefaultPrefsCopy() {
        return defaultPrefs;
    }

    public void setBackend(ComponentFactory dmpaImpl) {
        this.backend = dmpaImpl;
    }
}

/*
 * Process-wide in-memory cache of typed settings keyed by string, reached through a lazily created
 * singleton. Each type has its own map, so one key can hold an int and a boolean at the same time.
 * Missing keys read back as 0 for numbers and true for booleans.
 */
package unnamed;

import com.huawei.hwid.core.datatype.HwAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigCache {
    public static ConfigCache instance;
    public Map<String, List<String>> stringLists = new HashMap();
    public Map<String, ArrayList<HwAccount>> accountLists = new HashMap();
    public Map<String, Long> longValues = new HashMap();
    public Map<String, Boolean> booleanValues = new HashMap();
    public Map<String, Integer> intValues = new HashMap();

    /**
     * Only this method is synchronized; the map reads and writes below are not.
     */
    public static synchronized ConfigCache getInstance() {
        if (instance == null) {
            instance = new ConfigCache();
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        this.booleanValues.put(key, Boolean.valueOf(value));
    }

    public void putInt(String key, int value) {
        this.intValues.put(key, Integer.valueOf(value));
    }

    public void putLong(String key, long value) {
        this.longValues.put(key, Long.valueOf(value));
    }

    public long getLong(String key) {
        if (this.longValues.containsKey(key)) {
            return ((Long) this.longValues.get(key)).longValue();
        }
        return 0;
    }

    public int getInt(String key) {
        if (this.intValues.containsKey(key)) {
            return ((Integer) this.intValues.get(key)).intValue();
        }
        return 0;
    }

    public boolean getBoolean(String key) {
        if (this.booleanValues.containsKey(key)) {
            return ((Boolean) this.booleanValues.get(key)).booleanValue();
        }
        return true;
    }

    public List<String> getPackageNamesNotUseApk() {
        // Returns null until setPackageNamesNotUseApk has stored a list, and after that returns
        // the stored list itself, not a copy.
        return (List) this.stringLists.get("packageNamesNotUseApk");
    }

    public void setPackageNamesNotUseApk(List<String> list) {
        this.stringLists.put("packageNamesNotUseApk", list);
    }
}

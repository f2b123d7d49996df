package com.huawei.hianalytics.config;

import com.huawei.hianalytics.settings.ConfigEntry;
import com.huawei.hianalytics.settings.ConfigGroup;
import com.huawei.hianalytics.settings.ConfigManager;

import java.util.Map;

public abstract class ConfigUtil {
    public static String getValue(String str, String str2) {
        ConfigEntry findEntry = findEntry(str, str2);
        // An empty result can also mean the entry is missing, not only that its value is blank.
        return findEntry != null ? findEntry.getValue() : "";
    }

    // Applies to each entry type of the default config tag.
    public static void setExpireTime(long j) {
        ConfigEntry findEntry = findEntry("_default_config_tag", "oper");
        ConfigEntry findEntry2 = findEntry("_default_config_tag", "maint");
        ConfigEntry findEntry3 = findEntry("_default_config_tag", "preins");
        ConfigEntry findEntry4 = findEntry("_default_config_tag", "diffprivacy");
        // Each type is checked on its own, so a missing one never stops the others from being
        // updated.
        if (findEntry != null) {
            findEntry.setExpireTime(j);
        }
        if (findEntry2 != null) {
            findEntry2.setExpireTime(j);
        }
        if (findEntry3 != null) {
            findEntry3.setExpireTime(j);
        }
        if (findEntry4 != null) {
            findEntry4.setExpireTime(j);
        }
    }

    public static void setExpireTime(long j, String str, String str2) {
        ConfigEntry findEntry = findEntry(str, str2);
        if (findEntry != null) {
            findEntry.setExpireTime(j);
        }
    }

    /**
     * Unlike the other methods, the value comes first, then tag and type. No entry is created when
     * none exists, so the value is then silently dropped.
     */
    public static void setValue(String str, String str2, String str3) {
        ConfigEntry findEntry = findEntry(str2, str3);
        if (findEntry != null) {
            findEntry.setValue(str);
        }
    }

    public static String getFormat(String str, String str2) {
        ConfigEntry findEntry = findEntry(str, str2);
        return findEntry != null ? findEntry.getFormat() : "";
    }

    public static String getPolicy(String str, String str2) {
        ConfigEntry findEntry = findEntry(str, str2);
        return findEntry != null ? findEntry.getPolicy() : "";
    }

    public static String getScheme(String str, String str2) {
        ConfigEntry findEntry = findEntry(str, str2);
        return findEntry != null ? findEntry.getScheme() : "";
    }

    public static String getEndpoint(String str, String str2) {
        ConfigEntry findEntry = findEntry(str, str2);
        return findEntry != null ? findEntry.getEndpoint() : "";
    }

    public static String getToken(String str, String str2) {
        ConfigEntry findEntry = findEntry(str, str2);
        return findEntry != null ? findEntry.getToken() : "";
    }

    public static int getPriority(String str, String str2) {
        ConfigEntry findEntry = findEntry(str, str2);
        if (findEntry != null) {
            return findEntry.getPriority();
        }
        // Fallback priority when no entry is found.
        return 7;
    }

    public static int getCapacity(String str, String str2) {
        ConfigEntry findEntry = findEntry(str, str2);
        if (findEntry != null) {
            return findEntry.getCapacity();
        }
        // Fallback capacity when no entry is found.
        return 10;
    }

    public static Map<String, String> getExtras(String str, String str2) {
        ConfigEntry findEntry = findEntry(str, str2);
        if (findEntry != null) {
            return findEntry.getExtras();
        }
        // Unlike the string getters, a missing entry yields null rather than an empty map, so
        // callers must check for it.
        return null;
    }

    public static boolean isEnabled(String str, String str2) {
        ConfigEntry findEntry = findEntry(str, str2);
        if (findEntry != null) {
            return findEntry.isEnabled();
        }
        // An entry that is not configured counts as enabled.
        return true;
    }

    public static String getName(String str, String str2) {
        ConfigEntry findEntry = findEntry(str, str2);
        return findEntry != null ? findEntry.getName() : "";
    }

    public static long getExpiry(String str, String str2) {
        ConfigEntry findEntry = findEntry(str, str2);
        if (findEntry != null) {
            return findEntry.getExpiry();
        }
        return 0L;
    }

    /**
     * Null means either the tag has no group or the group has no entry of this type. Every
     * accessor here treats both cases as unconfigured.
     */
    public static ConfigEntry findEntry(String str, String str2) {
        ConfigGroup group = ConfigManager.getInstance().getGroup(str);
        if (group != null) {
            return group.getEntry(str2);
        }
        return null;
    }
}

/*
 * Reads and updates configuration entries addressed by a tag and a type, all through static calls.
 * Every method goes through findEntry, which asks the ConfigManager singleton for the group stored
 * under the tag and then for the entry stored under the type. A missing group or a missing entry
 * gives null. Getters then return fixed fallbacks instead of failing, and setters do nothing, so
 * no group or entry is ever created here.
 */
package com.huawei.hianalytics.config;

import com.huawei.hianalytics.settings.ConfigEntry;
import com.huawei.hianalytics.settings.ConfigGroup;
import com.huawei.hianalytics.settings.ConfigManager;

import java.util.Map;

public abstract class ConfigUtil {
    public static String getValue(String tag, String type) {
        ConfigEntry entry = findEntry(tag, type);
        return entry != null ? entry.getValue() : "";
    }

    // Applies to each entry type of the default config tag.
    public static void setExpireTime(long expireTime) {
        // All four entries are looked up before any is changed, and each missing one is skipped on
        // its own: if only "maint" has no entry, the other three still get the new time.
        ConfigEntry operEntry = findEntry("_default_config_tag", "oper");
        ConfigEntry maintEntry = findEntry("_default_config_tag", "maint");
        ConfigEntry preinsEntry = findEntry("_default_config_tag", "preins");
        ConfigEntry diffPrivacyEntry = findEntry("_default_config_tag", "diffprivacy");
        if (operEntry != null) {
            operEntry.setExpireTime(expireTime);
        }
        if (maintEntry != null) {
            maintEntry.setExpireTime(expireTime);
        }
        if (preinsEntry != null) {
            preinsEntry.setExpireTime(expireTime);
        }
        if (diffPrivacyEntry != null) {
            diffPrivacyEntry.setExpireTime(expireTime);
        }
    }

    /**
     * Changes one entry only; if the tag or type matches nothing, the call has no effect and
     * reports nothing.
     */
    public static void setExpireTime(long expireTime, String tag, String type) {
        ConfigEntry entry = findEntry(tag, type);
        if (entry != null) {
            entry.setExpireTime(expireTime);
        }
    }

    /**
     * A value set for an unknown tag and type is dropped without notice, so a later getValue on
     * the same pair still returns "".
     */
    public static void setValue(String value, String tag, String type) {
        ConfigEntry entry = findEntry(tag, type);
        if (entry != null) {
            entry.setValue(value);
        }
    }

    public static String getFormat(String tag, String type) {
        ConfigEntry entry = findEntry(tag, type);
        return entry != null ? entry.getFormat() : "";
    }

    public static String getPolicy(String tag, String type) {
        ConfigEntry entry = findEntry(tag, type);
        return entry != null ? entry.getPolicy() : "";
    }

    public static String getScheme(String tag, String type) {
        ConfigEntry entry = findEntry(tag, type);
        return entry != null ? entry.getScheme() : "";
    }

    public static String getEndpoint(String tag, String type) {
        ConfigEntry entry = findEntry(tag, type);
        return entry != null ? entry.getEndpoint() : "";
    }

    public static String getToken(String tag, String type) {
        ConfigEntry entry = findEntry(tag, type);
        return entry != null ? entry.getToken() : "";
    }

    public static int getPriority(String tag, String type) {
        ConfigEntry entry = findEntry(tag, type);
        if (entry != null) {
            return entry.getPriority();
        }
        // A missing entry yields priority 7, which callers cannot tell apart from an entry that
        // stores 7.
        return 7;
    }

    public static int getCapacity(String tag, String type) {
        ConfigEntry entry = findEntry(tag, type);
        if (entry != null) {
            return entry.getCapacity();
        }
        // Likewise, a missing entry yields capacity 10.
        return 10;
    }

    public static Map<String, String> getExtras(String tag, String type) {
        ConfigEntry entry = findEntry(tag, type);
        if (entry != null) {
            return entry.getExtras();
        }
        // Unlike the string getters, which fall back to "", this returns null for a missing entry,
        // so callers must check before using the map.
        return null;
    }

    public static boolean isEnabled(String tag, String type) {
        ConfigEntry entry = findEntry(tag, type);
        if (entry != null) {
            return entry.isEnabled();
        }
        // A missing entry counts as enabled.
        return true;
    }

    public static String getName(String tag, String type) {
        ConfigEntry entry = findEntry(tag, type);
        return entry != null ? entry.getName() : "";
    }

    public static long getExpiry(String tag, String type) {
        ConfigEntry entry = findEntry(tag, type);
        if (entry != null) {
            return entry.getExpiry();
        }
        // Zero is returned both for a missing entry and for an entry whose expiry is 0.
        return 0L;
    }

    public static ConfigEntry findEntry(String tag, String type) {
        // A group is required before any entry lookup.
        ConfigGroup group = ConfigManager.getInstance().getGroup(tag);
        if (group != null) {
            return group.getEntry(type);
        }
        return null;
    }
}

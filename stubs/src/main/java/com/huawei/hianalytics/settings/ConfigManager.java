// Stand-in for the vendor analytics SDK (not available): its settings, as groups of entries per tag,
// held in memory. The stand-in has no settings, so every setting reads as not configured.
package com.huawei.hianalytics.settings;

import java.util.HashMap;
import java.util.Map;

public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Map<String, ConfigGroup> groups = new HashMap<String, ConfigGroup>();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The group of the tag, or null. */
    public synchronized ConfigGroup getGroup(String tag) {
        return groups.get(tag);
    }
}

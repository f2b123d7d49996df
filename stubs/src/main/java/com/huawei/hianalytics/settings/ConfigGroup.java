// Stand-in for the vendor analytics SDK (not available): the entries of one settings tag, by type.
package com.huawei.hianalytics.settings;

import java.util.HashMap;
import java.util.Map;

public final class ConfigGroup {
    private final Map<String, ConfigEntry> entries = new HashMap<String, ConfigEntry>();

    /** The entry of the type ("oper", "maint", ...), or null. */
    public synchronized ConfigEntry getEntry(String type) {
        return entries.get(type);
    }
}

// Stand-in for the vendor analytics SDK (not available): one setting of a tag, the fields that the
// config helper reads and writes.
package com.huawei.hianalytics.settings;

import java.util.HashMap;
import java.util.Map;

public final class ConfigEntry {
    private final String name;
    private String value = "";
    private String format = "";
    private String policy = "";
    private String scheme = "";
    private String endpoint = "";
    private String token = "";
    private int priority = 7;
    private int capacity = 10;
    private boolean enabled = true;
    private long expiry;
    private final Map<String, String> extras = new HashMap<String, String>();

    ConfigEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFormat() {
        return format;
    }

    public String getPolicy() {
        return policy;
    }

    public String getScheme() {
        return scheme;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getToken() {
        return token;
    }

    public int getPriority() {
        return priority;
    }

    public int getCapacity() {
        return capacity;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getExpiry() {
        return expiry;
    }

    public void setExpireTime(long expiry) {
        this.expiry = expiry;
    }
}

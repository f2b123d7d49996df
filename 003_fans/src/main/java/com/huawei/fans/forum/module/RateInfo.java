/*
 * Describes one rating option with id, name, min, max and a residue count parsed from server JSON,
 * plus hasValue and currentValue fields that only the setters fill.
 */
package com.huawei.fans.forum.module;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class RateInfo {
    private boolean hasValue;
    private int currentValue;
    private int max;
    private int min;
    private int id;
    private int residue;
    private String rateName;

    public boolean isHasValue() {
        return hasValue;
    }

    public void setHasValue(boolean hasValue) {
        this.hasValue = hasValue;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getId() {
        return id;
    }

    public int getRes() {
        return residue;
    }

    public String getRateName() {
        return rateName;
    }

    /**
     * Returns null, not an empty list, for a null object or one with no keys. Each key's value is
     * parsed; values that are not JSON objects make parse return null and are skipped. The keys
     * themselves are discarded.
     */
    public static List<RateInfo> parseList(JSONObject job) {
        List<RateInfo> result = null;
        if (job == null || job.length() == 0) {
            return result;
        }
        result = new ArrayList<>();

        Iterator<String> iterator = job.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONObject json = job.optJSONObject(key);
            RateInfo info = parse(json);
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Missing keys become 0 or an empty name, and hasValue and currentValue keep false and 0.
     */
    public static RateInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        RateInfo info = new RateInfo();
        info.id = json.optInt("id");
        info.rateName = json.optString("ratename");
        info.residue = json.optInt("residue");
        info.max = json.optInt("max");
        info.min = json.optInt("min");
        return info;
    }
}

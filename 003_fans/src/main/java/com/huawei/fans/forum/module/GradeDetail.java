/*
 * Parses a post's rating data from a JSON response into a GradeDetail that holds each rater's
 * entry, the per-credit totals and the total rating count. The static fromJson walks the "ratelog"
 * array through GradeItem.fromJson and the "ratelogextcredits" object through GradeKey.fromJson,
 * and drops entries that parse to null. Instances are only read through getters, and nothing
 * changes them after parsing.
 */
package com.huawei.fans.forum.module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GradeDetail {
    private List<GradeItem> rates;
    private int totalRate;
    private List<GradeKey> scores;

    public List<GradeItem> getRates() {
        return rates;
    }

    public int getTotalRate() {
        return totalRate;
    }

    public List<GradeKey> getScores() {
        return scores;
    }

    public static GradeDetail fromJson(JSONObject json) {
        JSONArray gradeJson = json.optJSONArray("ratelog"); //单个评分详情
        JSONObject gradeTotalJson = json.optJSONObject("ratelogextcredits");
        // optInt yields 0 when "totalrate" is absent or not numeric.
        int gradeCountJson = json.optInt("totalrate"); //评分总次数
        GradeDetail detail = null;
        // Both sections must be present: if either the array or the object is missing, the whole
        // result is null even when "totalrate" exists, so callers must null-check.
        if (gradeJson != null && gradeTotalJson != null) {
            detail = new GradeDetail();
            List<GradeItem> blogGradeItems = new ArrayList<GradeItem>();

            for (int i = 0; i < gradeJson.length(); i++) {
                GradeItem item = GradeItem.fromJson(gradeJson.optJSONObject(i));
                if (item != null) {
                    blogGradeItems.add(item);
                }
            }
            detail.rates = blogGradeItems;

            List<GradeKey> blogGradeKeys = new ArrayList<GradeKey>();
            // Each key of the totals object becomes a GradeKey's key, and its nested object
            // supplies the name and total. Keys whose value is not an object give null and are
            // skipped.
            Iterator<String> it = gradeTotalJson.keys();
            while (it.hasNext()) {
                String key = it.next();
                GradeKey gradeKey = GradeKey.fromJson(key, gradeTotalJson.optJSONObject(key));
                if (gradeKey != null) {
                    blogGradeKeys.add(gradeKey);
                }
            }
            detail.scores = blogGradeKeys;
            detail.totalRate = gradeCountJson;
        }
        return detail;
    }

    public static class GradeKey {
        private String key;
        private String name;
        private int total;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public int getTotal() {
            return total;
        }

        public static GradeKey fromJson(String key, JSONObject json) {
            GradeKey gradeKey = null;
            // Null input gives null, which the outer fromJson filters out of the score list.
            if (json == null) {
                gradeKey = null;
            } else {
                gradeKey = new GradeKey();
                gradeKey.key = key;
                gradeKey.name = json.optString("name");
                gradeKey.total = json.optInt("total");
            }
            return gradeKey;
        }
    }

    public static class GradeItem {
        private String uid;
        private String username;
        private Map<String, Integer> scores;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public Map<String, Integer> getScores() {
            return scores;
        }

        public static GradeItem fromJson(JSONObject json) {
            GradeItem item = null;
            if (json == null) {
                item = null;
            } else {
                item = new GradeItem();
                item.uid = json.optString("uid");
                item.username = json.optString("username");

                Map<String, Integer> score = new HashMap<String, Integer>();
                JSONObject scoreJson = json.optJSONObject("score");
                // A missing or non-object "score" yields an empty iterator, so the item gets an
                // empty map rather than null.
                Iterator<String> it = scoreJson != null ? scoreJson.keys() : new ArrayList<String>().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    // Values that are not numbers become 0. For example, "3" is stored as 3
                    // because optInt converts numeric strings, while "x" is stored as 0.
                    int value = scoreJson.optInt(key, 0);
                    score.put(key, value);
                }
                item.scores = score;
            }
            return item;
        }
    }
}

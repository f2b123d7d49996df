/*
 * Builds a map from credit name to integer value out of a JSON object's "credits" array of
 * name/value objects. The map is mutable and shared directly through the getter and setter.
 */
package com.huawei.fans.forum.module;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditList {
    private HashMap<String, Integer> credits = new HashMap<String, Integer>();
    
    
    public HashMap<String, Integer> getCredits() {
        return credits;
    }
    
    public void setCredits(HashMap<String, Integer> mRewardsMap) {
        this.credits = mRewardsMap;
    }
    
    /**
     * Never returns null. A null input, a missing array or non-object entries only yield fewer
     * entries, down to an empty map.
     */
    public static CreditList parse(JSONObject json) {
        CreditList rewards = new CreditList();
        if (json != null) {
            JSONArray rewardsJson = json.optJSONArray("credits");
            if (rewardsJson != null) {
                final int size = rewardsJson.length();
                for (int i = 0; i < size; ++i) {
                    JSONObject rewardJson = rewardsJson.optJSONObject(i);
                    if (rewardJson != null) {
                        String name = rewardJson.optString("name");
                        int value = rewardJson.optInt("value");
                        // A repeated name overwrites the earlier value. A missing name or value
                        // falls back to the defaults of optString and optInt.
                        rewards.credits.put(name, value);
                    }
                }
            }
        }
        return rewards;
    }
}

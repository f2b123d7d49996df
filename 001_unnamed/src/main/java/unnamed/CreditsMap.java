/*
 * Builds a name-to-value map from the "credits" array of a JSON object. A null object or a missing
 * array yields an empty map, and entries that are not objects are skipped, so parse does not
 * throw.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditsMap {
    public HashMap<String, Integer> credits = new HashMap<>();

    public static CreditsMap parse(JSONObject json) {
        CreditsMap bean = new CreditsMap();
        if(json != null) {
            JSONArray arr = json.optJSONArray("credits");
            if(arr != null) {
                int length = arr.length();
                for(int i = 0; i < length; i++) {
                    JSONObject jo = arr.optJSONObject(i);
                    if(jo != null) {
                        // Missing fields fall back to the opt defaults. A repeated name keeps the
                        // value of its last entry.
                        String name = jo.optString("name");
                        int value = jo.optInt("value");
                        bean.credits.put(name, value);
                    }
                }
            }
        }

        return bean;
    }

    public HashMap<String, Integer> getCredits() {
        return credits;
    }

    public void setCredits(HashMap<String, Integer> credits) {
        this.credits = credits;
    }
}

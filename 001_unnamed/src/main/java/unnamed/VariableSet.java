package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Custom variables of an analytics event, written into the event as one JSON object text.
 */
public class VariableSet {

    public final JSONObject values;

    public VariableSet() {
        values = new JSONObject();
    }

    /**
     * Reads the JSON text that toString wrote; null or unreadable text gives an empty set.
     */
    public VariableSet(String json) {
        JSONObject parsed = null;
        if (json != null) {
            try {
                parsed = new JSONObject(json);
            } catch (JSONException e) {
                parsed = null;
            }
        }
        values = parsed == null ? new JSONObject() : parsed;
    }

    public VariableSet put(String key, String value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            Log2.error(e);
        }
        return this;
    }

    public VariableSet putAll(VariableSet other) {
        Iterator<String> keys = other.values.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, other.values.optString(key));
        }
        return this;
    }

    public int size() {
        return values.length();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}

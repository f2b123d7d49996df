/*
 * Parses a reply string, or takes an already parsed JSONObject, and reads the "ver" and "result"
 * fields common to every reply; subclasses fetch the object through getJsonObject to read their
 * own fields.
 */
package com.huawei.fans.active.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class FansJsonParser {
    private JSONObject jsonObject;
    private String string_in;


    public FansJsonParser(String in) throws JSONException {
        string_in = in;
        jsonObject = new JSONObject(string_in);
    }

    public FansJsonParser(JSONObject in) {
        jsonObject = in;

    }

    public String getVersion() throws JSONException {
        String version = jsonObject.getString("ver");
        return version;
    }

    public int getResult() throws JSONException {
        int result = jsonObject.getInt("result");
        return result;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

}

/*
 * Holds ten optional report strings and serializes the non-empty ones into a JSON object under the
 * keys v1 to v10. Every setter passes its value through sanitizeValue, which turns null, empty or
 * over-long strings into "", so toJson leaves them out. The fields are public, so assigning them
 * directly skips that check.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayload {
    public String value1 = "";
    public String value2 = "";
    public String value3 = "";
    public String value4 = "";
    public String value5 = "";
    public String value6 = "";
    public String value7 = "";
    public String value8 = "";
    public String value9 = "";
    public String value10 = "";

    public ReportPayload() {
    }

    /**
     * Measures the byte length in the platform default charset (UTF-8 on Android) and treats null
     * as not over. The test is strictly greater than, so exactly length bytes passes. For example,
     * 400 Chinese characters take 1200 bytes and exceed 1024. If getBytes throws, the length stays
     * 0 and the result is false.
     */
    public static boolean isByteLengthOver(String value, int length) {
        if (value == null) {
            return false;
        }

        int byteLength = 0;

        try {
            byteLength = value.getBytes().length;
        } catch (Exception e) {

        }

        if (byteLength > length) {
            return true;
        } else {
            return false;
        }
    }

    public String getValue1() {
        return value1;
    }



    public void setValue1(String value) {
        this.value1 = sanitizeValue(value);
    }

    /**
     * An over-long value is dropped entirely, not truncated: 1024 bytes is kept and 1025 bytes
     * becomes "".
     */
    public static String sanitizeValue(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        if (isByteLengthOver(value, 1024)) {
            value = "";
        }
        return value;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value) {
        this.value2 = sanitizeValue(value);
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value) {
        this.value3 = sanitizeValue(value);
    }

    public String getValue4() {
        return value4;
    }

    public void setValue4(String value) {
        this.value4 = sanitizeValue(value);
    }

    public String getValue5() {
        return value5;
    }

    public void setValue5(String value) {
        this.value5 = sanitizeValue(value);
    }

    public String getValue6() {
        return value6;
    }

    public void setValue6(String value) {
        this.value6 = sanitizeValue(value);
    }

    public String getValue7() {
        return value7;
    }

    public void setValue7(String value) {
        this.value7 = sanitizeValue(value);
    }

    public String getValue8() {
        return value8;
    }

    public void setValue8(String value) {
        this.value8 = sanitizeValue(value);
    }

    public String getValue9() {
        return value9;
    }

    public void setValue9(String value) {
        this.value9 = sanitizeValue(value);
    }

    public String getValue10() {
        return value10;
    }

    public void setValue10(String value) {
        this.value10 = sanitizeValue(value);
    }

    /**
     * An object with all values empty gives {}. If a put throws, the keys already added stay and
     * the object is still returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.value1)) {
                json.put("v1", this.value1);
            }
            if (!TextUtils.isEmpty(this.value2)) {
                json.put("v2", this.value2);
            }
            if (!TextUtils.isEmpty(this.value3)) {
                json.put("v3", this.value3);
            }
            if (!TextUtils.isEmpty(this.value4)) {
                json.put("v4", this.value4);
            }
            if (!TextUtils.isEmpty(this.value5)) {
                json.put("v5", this.value5);
            }
            if (!TextUtils.isEmpty(this.value6)) {
                json.put("v6", this.value6);
            }
            if (!TextUtils.isEmpty(this.value7)) {
                json.put("v7", this.value7);
            }
            if (!TextUtils.isEmpty(this.value8)) {
                json.put("v8", this.value8);
            }
            if (!TextUtils.isEmpty(this.value9)) {
                json.put("v9", this.value9);
            }
            if (!TextUtils.isEmpty(this.value10)) {
                json.put("v10", this.value10);
            }
        } catch (JSONException e) {
        }
        return json;
    }
}

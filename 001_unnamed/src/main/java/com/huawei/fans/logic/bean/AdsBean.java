/*
 * Parses one advertisement record from a JSON string into a mutable bean. `parse` copies each
 * recognised key into a field through the setters and stamps the bean with the local parse time.
 * Keys that are absent leave their fields at Java defaults, so callers always get a non-null
 * object, even for empty or malformed input.
 */
package com.huawei.fans.logic.bean;

import android.text.TextUtils;

import com.huawei.fans.fanscommon.FansLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsBean {
    /**
     * Read from the "hasadvert" key. It stays 0 when the key is missing or the input cannot be
     * parsed.
     */
    private int hasadvert;
    private int adid;
    private String clickUrl;
    private String title;
    private String imgUrl;
    /**
     * `parse` never fills this field; only `setImgHasUsedUrl` changes it.
     */
    private String imgHasUsedUrl;
    /**
     * Holds the device time in milliseconds at parse, not a value from the JSON. The `DATELINE`
     * key constant is not read here.
     */
    private long dateline;

    public static final String HASADVERT = "hasadvert";
    public static final String ADID = "adid";
    public static final String DATELINE = "dateline";
    public static final String IMAGE = "image";
    public static final String LINK = "link";
    public static final String TITLE = "title";
    public static final String IMAGE_USED = "image_has_used";

    public int getHasadvert() {
        return hasadvert;
    }

    public void setHasadvert(int hasadvert) {
        this.hasadvert = hasadvert;
    }

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getImgHasUsedUrl() {
        return imgHasUsedUrl;
    }

    public void setImgHasUsedUrl(String imgHasUsedUrl) {
        this.imgHasUsedUrl = imgHasUsedUrl;
    }

    /**
     * Returns a bean with every field at its default for null or empty input. The `opt*` fallbacks
     * apply only when a key exists but its value cannot be converted. For example, {"adid":"x"}
     * yields adid -1, while a missing "adid" leaves 0.
     */
    public static AdsBean parse(String bean) {
        AdsBean data = new AdsBean();
        if (!TextUtils.isEmpty(bean)) {
            try {
                JSONObject obj = new JSONObject(bean);
                if (obj.has(HASADVERT)) {
                    data.setHasadvert(obj.optInt(HASADVERT, 0));
                }
                if (obj.has(ADID)) {
                    data.setAdid(obj.optInt(ADID, -1));
                }
                if (obj.has(TITLE)) {
                    data.setTitle(obj.optString(TITLE, ""));
                }
                if (obj.has(IMAGE)) {
                    data.setImgUrl(obj.optString(IMAGE, ""));
                }
                if (obj.has(LINK)) {
                    data.setClickUrl(obj.optString(LINK, ""));
                }
                // Only reached when the JSON parsed, because the opt calls do not throw. Malformed
                // input jumps to the catch with dateline still 0.
                data.setDateline(System.currentTimeMillis());
            } catch (JSONException e) {
                FansLog.e("Parse JSONException");
            }
        }
        return data;
    }

    @Override
    public String toString() {
        // Title is not included in this text.
        return "hasadvert:" + hasadvert + " adid: " + adid + " clickUrl:" + clickUrl + " dateline:" + dateline
                + " imgHasUsedUrl:" + imgHasUsedUrl + " imgUrl:" + imgUrl;
    }
}

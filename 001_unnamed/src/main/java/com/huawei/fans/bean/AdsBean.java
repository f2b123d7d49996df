/*
 * Turns one JSON text into an AdsBean through the static parse method, which copies the known keys
 * into the public fields through the setters and stamps the bean with the local time of parsing.
 * The getters, setters and toString are plain accessors over those fields, and nothing checks or
 * converts values after parse.
 */
package com.huawei.fans.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger5;

public class AdsBean {

    public final static String HASADVERT = "hasadvert";
    public final static String ADID = "adid";

    public final static String IMAGE = "image";
    public final static String TITLE = "title";
    public final static String LINK = "link";
    public final static String DATELINE = "dateline";
    public final static String IMAGE_USED = "image_has_used";
    public static final String ISHEYSHOW = "isheyshow";

    public int hasadvert;
    public int adid;
    /**
     * Set by parse to System.currentTimeMillis() when parsing succeeds. It is not read from the
     * JSON.
     */
    public long dateline;
    public String imgHasUsedUrl;
    public String clickUrl;
    public String imgUrl;
    public String title;
    public String tid;
    public int isheyshow;

    /**
     * Null or empty input returns a bean with defaults: ints 0, strings null and dateline 0. Each
     * key is copied only when present, so a missing adid stays 0. The -1 fallback applies only
     * when adid exists but can't be read as an int, e.g. "adid":"abc" gives -1.
     */
    public static AdsBean parse(String Str) {
        AdsBean bean = new AdsBean();
        if (TextUtils.isEmpty(Str)) {
            return bean;
        }
        // Only the JSONObject constructor can throw here, since has and the opt calls don't. On
        // invalid text the catch logs, and the bean comes back with every field at its default.
        try {
            JSONObject obj = new JSONObject(Str);
            if (obj.has(HASADVERT)) {
                bean.setHasadvert(obj.optInt(HASADVERT, 0));
            }
            if (obj.has(ADID)) {
                bean.setAdid(obj.optInt(ADID, -1));
            }
            if (obj.has(TITLE)) {
                bean.setTitle(obj.optString(TITLE, ""));
            }
            if (obj.has(IMAGE)) {
                bean.setImgUrl(obj.optString(IMAGE, ""));
            }
            if (obj.has(LINK)) {
                bean.setClickUrl(obj.optString(LINK, ""));
            }

            if (obj.has("tid")) {
                bean.setTid(obj.optString("tid", ""));
            }
            if (obj.has(ISHEYSHOW)) {
                bean.setIsheyshow(obj.optInt(ISHEYSHOW, 0));
            }
            // Reached only after the text parsed as a JSON object, so a failed parse leaves
            // dateline at 0.
            bean.setDateline(System.currentTimeMillis());
        } catch (JSONException e) {
            Logger5.e("Parse JSONException");
        }
        return bean;
    }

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

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getIsheyshow() {
        return isheyshow;
    }

    public void setIsheyshow(int isheyshow) {
        this.isheyshow = isheyshow;
    }

    @Override
    public String toString() {
        return "hasadvert:" + hasadvert + " adid: " + adid + " clickUrl:" + clickUrl + " dateline:" + dateline + " imgHasUsedUrl:" + imgHasUsedUrl + " imgUrl:" + imgUrl;
    }
}

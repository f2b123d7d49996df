/*
 * Holds one attachment's thumbnail URL, full-size URL and numeric aid, and converts it to and from
 * a compact text form and a JSON object. toString writes "thumb,original,aid" and parse reads that
 * back. listToString and parseList join and split several such records with ";", so a whole list
 * fits in one string. fromJson builds an instance from an object with the keys thumb, attachment
 * and aid.
 */
package com.huawei.fans.forum.module;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AttachmentInfo {
    private String thumbUrl;
    private String originalUrl;
    private int aid;

    public AttachmentInfo(String thumbUrl, String originalUrl, int aid) {
        this.thumbUrl = thumbUrl;
        this.originalUrl = originalUrl;
        this.aid = aid;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String mThumbUrl) {
        this.thumbUrl = mThumbUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String mOriginalUrl) {
        this.originalUrl = mOriginalUrl;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int mAid) {
        this.aid = mAid;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // StringBuilder appends a null URL as the text "null", so (null, "o.jpg", 7) becomes
        // "null,o.jpg,7", which parse turns back into a null thumbnail; a URL containing a comma
        // breaks the three-part layout.
        sb.append(thumbUrl).append(",").append(originalUrl).append(",").append(aid);
        return sb.toString();
    }

    // 解析 "缩略图,原图,aid" 格式的字符串
    public static AttachmentInfo parse(String formatString) {
        AttachmentInfo info = null;
        if (!TextUtils.isEmpty(formatString)) {
            String[] picStrings = formatString.split(",");
            // Exactly three parts are required, otherwise null is returned; split drops trailing
            // empty strings, so "a,b," yields two parts and gives null.
            if (picStrings != null && picStrings.length == 3) {

                String thumbUrl;
                // The literal "null" is the marker toString writes for a null URL, so it maps back
                // to a real null.
                if ("null".equals(picStrings[0])) {

                    thumbUrl = null;
                } else {
                    thumbUrl = picStrings[0];
                }

                String originalUrl;
                if ("null".equals(picStrings[1])) {
                    originalUrl = null;

                } else {
                    originalUrl = picStrings[1];
                }

                // A non-numeric aid throws NumberFormatException here, and it is not caught here
                // or in parseList.
                int aid = Integer.parseInt(picStrings[2]);

                info = new AttachmentInfo(thumbUrl, originalUrl, aid);
            }
        }
        return info;
    }

    public static String listToString(List<AttachmentInfo> list) {
        String s = null;
        // A null or empty list yields null, not an empty string.
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (AttachmentInfo info : list) {
                // Every record, the last included, is followed by ";", e.g. "t,o,1;t2,o2,2;".
                sb.append(info.toString()).append(";");
            }
            s = sb.toString();
        }
        return s;
    }

    public static List<AttachmentInfo> parseList(String formatString) {
        List<AttachmentInfo> list = null;
        if (!TextUtils.isEmpty(formatString)) {
            // The trailing ";" written by listToString leaves no empty last element because split
            // drops it; records parse rejects are skipped, so the list can be shorter than the
            // input.
            String[] picStringArray = formatString.split(";");
            if (picStringArray != null && picStringArray.length > 0) {
                list = new ArrayList<AttachmentInfo>();
                for (String str : picStringArray) {
                    AttachmentInfo info = parse(str);
                    if (info != null) {
                        list.add(info);
                    }
                }
            }
        }
        return list;
    }

    public static AttachmentInfo fromJson(JSONObject jsonObject) {
        // Missing keys give "" for the URLs and 0 for aid, never null.
        String thumbUrl = jsonObject.optString("thumb");
        String originalUrl = jsonObject.optString("attachment");
        int aid = jsonObject.optInt("aid");
        return new AttachmentInfo(thumbUrl, originalUrl, aid);
    }
}

/*
 * Holds one picture attachment's thumbnail link, full-size link and numeric id, and converts it to
 * and from three forms: a JSON object, a comma-separated text line, and a list of such lines
 * joined by semicolons. picAttachmentsToString writes each item with toString followed by a
 * semicolon. parseBlogInfoListFromString splits that text again and passes each piece to
 * fromString. A piece that fromString rejects with null is dropped rather than failing the whole
 * list.
 */
package com.huawei.fans.bean.photograph;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Attachment info.
 */
public class PictureAttachmentInfo {
    public int mAid;
    public String mThumbUrl;
    public String mOriginalUrl;

    public PictureAttachmentInfo(String thumbUrl, String originalUrl, int aid) {
        mThumbUrl = thumbUrl;
        mOriginalUrl = originalUrl;
        mAid = aid;
    }

    public int getAid() {
        return mAid;
    }

    public void setAid(int aid) {
        this.mAid = aid;
    }

    public String getThumbUrl() {
        return mThumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.mThumbUrl = thumbUrl;
    }

    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.mOriginalUrl = originalUrl;
    }

    /**
     * Returns null, not an empty string, for a null or empty list. Two items give text like
     * "t1,o1,5;t2,o2,6;", and the trailing semicolon is harmless because String.split drops
     * trailing empty pieces.
     */
    public static String picAttachmentsToString(List<PictureAttachmentInfo> picAttachmentList) {
        if (picAttachmentList == null || picAttachmentList.size() <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (PictureAttachmentInfo info : picAttachmentList) {
            sb.append(info.toString());
            sb.append(";");
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // A null link prints as the text "null", which fromString maps back to null. A link that
        // itself contains a comma would split into more than three pieces and not parse back.
        return mThumbUrl + "," + mOriginalUrl + "," + mAid;
    }


    public static PictureAttachmentInfo fromString(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        String[] str = msg.split(",");
        if (str == null || str.length != 3) {
            return null;
        }
        String thumbUrl = "null".equals(str[0]) ? null : str[0];
        String originalUrl = "null".equals(str[1]) ? null : str[1];
        // A non-numeric third piece makes parseInt throw NumberFormatException, which is not
        // caught here, so it also aborts parseBlogInfoListFromString.
        int aid = Integer.parseInt(str[2]);
        return new PictureAttachmentInfo(thumbUrl, originalUrl, aid);
    }

    public static List<PictureAttachmentInfo> parseBlogInfoListFromString(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        String[] str = msg.split(";");
        if (str == null || str.length <= 0) {
            return null;
        }
        List<PictureAttachmentInfo> infoList = new ArrayList<>();
        for (String string : str) {
            PictureAttachmentInfo item = fromString(string);
            if (item != null) {
                infoList.add(item);
            }
        }
        return infoList;
    }

    /**
     * Missing keys give empty strings and 0 from optString and optInt rather than null. A null
     * jsonObject throws NullPointerException.
     */
    public static PictureAttachmentInfo parsePictureAttachmentInfo(JSONObject jsonObject) {
        String thumbUrl = jsonObject.optString("thumb");
        String originalUrl = jsonObject.optString("attachment");
        int aid = jsonObject.optInt("aid");
        return new PictureAttachmentInfo(thumbUrl, originalUrl, aid);
    }
}

/*
 * Holds one picture attachment's thumbnail URL, full-size URL and integer id, and converts it to
 * and from server JSON and a compact text form. In the text form each picture is three
 * comma-separated fields, and pictures are joined with semicolons. picAttachmentsToString and
 * parsePictureAttachmentInfoListFromString therefore round-trip through toString and fromString.
 */
package com.huawei.fans.fanscircle.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * picture item info.
 * mThumbUrl is thumb url, mOriginalUrl is original url
 * mAid is image id.
 */
public class PictureAttachmentInfo {

    private String mThumbUrl;
    private String mOriginalUrl;
    private int mAid;

    public PictureAttachmentInfo(String thumb, String original, int aid) {

        mThumbUrl = thumb;
        mOriginalUrl = original;
        mAid = aid;

    }

    public String getThumbUrl() {

        return mThumbUrl;

    }

    public void setThumbUrl(String thumb) {

        mThumbUrl = thumb;

    }

    public String getOriginalUrl() {

        return mOriginalUrl;

    }

    public void setOriginalUrl(String original) {

        mOriginalUrl = original;

    }

    public int getAid() {

        return mAid;

    }

    public void setAid(int aid) {

        mAid = aid;

    }

    /**
     * build to string method.
     *
     * @return string
     */
    @Override
    public String toString() {

        StringBuilder result = new StringBuilder();
        // Example: thumb t.jpg, original o.jpg, aid 7 gives t.jpg,o.jpg,7. A null URL is written
        // as the word null, which fromString turns back into null, and the field order must match
        // the indexes fromString reads.
        result.append(mThumbUrl).append(",").append(mOriginalUrl).append(",").append(mAid);

        return result.toString();

    }

    /**
     * parse a string to PictureAttachmentInfo
     *
     * @param str string
     * @return PictureAttachmentInfo, or null if the string is not valid
     */
    public static PictureAttachmentInfo fromString(String str) {

        if (TextUtils.isEmpty(str)) {

            return null;

        }

        // A comma inside a URL gives more than three parts, so the whole entry is rejected with
        // null instead of being split wrongly.
        String[] strings = str.split(",");
        if (strings == null || strings.length != 3) {

            return null;

        }
        String thumbUrl = ("null".equals(strings[0])) ? null : strings[0];
        String originalUrl = ("null".equals(strings[1])) ? null : strings[1];
        // The third part must be a decimal integer, or parseInt throws NumberFormatException,
        // which is not caught here.
        int aid = Integer.parseInt(strings[2]);
        PictureAttachmentInfo pictureAttachmentInfo = new PictureAttachmentInfo(thumbUrl,
                originalUrl, aid);

        return pictureAttachmentInfo;

    }

    /**
     * PictureAttachmentInfo list to string.
     *
     * @param picAttachments picAttachments
     * @return pic str
     */
    public static String picAttachmentsToString(List<PictureAttachmentInfo> picAttachments) {

        // A null or empty list gives null rather than an empty string.
        if (picAttachments == null || picAttachments.size() <= 0) {

            return null;

        }

        StringBuilder stringBuilder = new StringBuilder();
        for (PictureAttachmentInfo item : picAttachments) {

            // Every entry ends with a semicolon, so two pictures give t1,o1,1;t2,o2,2; with a
            // trailing separator.
            stringBuilder.append(item.toString()).append(";");

        }

        return stringBuilder.toString();

    }

    /**
     * parse string to list<PictureAttachmentInfo>
     *
     * @param str src string.
     * @return list<PictureAttachmentInfo>
     */
    public static List<PictureAttachmentInfo> parsePictureAttachmentInfoListFromString(
            String str) {

        if (TextUtils.isEmpty(str)) {

            return null;

        }

        // String.split drops trailing empty strings, so the trailing semicolon adds no empty
        // entry; a lone semicolon yields an empty array and returns null.
        String[] strings = str.split(";");
        if (strings == null || strings.length <= 0) {

            return null;

        }

        List<PictureAttachmentInfo> list = new ArrayList<PictureAttachmentInfo>();
        for (String item : strings) {

            PictureAttachmentInfo pictureAttachmentInfo = fromString(item);
            // Malformed entries are skipped, so the list can be shorter than the number of
            // entries, or empty.
            if (pictureAttachmentInfo != null) {

                list.add(pictureAttachmentInfo);

            }

        }

        return list;

    }

    /**
     * Transform jsonObject to PictureAttachmentInfo.
     *
     * @param jsonObject jsonObject
     * @return PictureAttachmentInfo
     */
    public static PictureAttachmentInfo parsePictureAttachmentInfo(JSONObject jsonObject) {

        String thumb = null;
        String original = null;
        int aid = 0;

        try {

            // Each key is read in its own try block, so a missing key leaves only that field at
            // its default (null URL or aid 0) and the others are still read.
            thumb = jsonObject.getString("thumb");

        } catch (JSONException e) {

            // do nothing

        }

        try {

            original = jsonObject.getString("attachment");

        } catch (JSONException e) {

            // do nothing

        }

        try {

            aid = jsonObject.getInt("aid");

        } catch (JSONException e) {

            // do nothing

        }

        PictureAttachmentInfo picAttachment = new PictureAttachmentInfo(thumb, original, aid);

        return picAttachment;

    }

}

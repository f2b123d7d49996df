package com.huawei.fans.fanscircle.b;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Data model class for picture attachments of blog.
 */
public class PicAttachment {

    /**
     * Thumbnail url of the picture.
     */
    private String thumbUrl;

    /**
     * Original image url of the picture.
     */
    private String originalUrl;

    /**
     * Attachment ID of the picture.
     */
    private int attachmentId;

    public PicAttachment(String thumbUrl, String originalUrl, int aid) {
        this.thumbUrl = thumbUrl;
        this.originalUrl = originalUrl;
        this.attachmentId = aid;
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

    public int getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(int mAid) {
        this.attachmentId = mAid;
    }

    /**
     * Convert the current instance to a string which can be stored in database.
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        // The format is thumb,original,aid, for example "t.jpg,o.jpg,12". A null URL is written as
        // the text "null", which parse turns back into null.
        sb.append(thumbUrl).append(",").append(originalUrl).append(",").append(attachmentId);
        return sb.toString();
    }

    /**
     * Parse an instance from formatted string in database.
     *
     * @param formatString string is formatted string.
     * @return instance of {@link PicAttachment PicAttachment} class.
     */
    public static PicAttachment parse(String formatString) {

        // Null or empty input yields null.
        PicAttachment returnData = null;
        if (!TextUtils.isEmpty(formatString)) {
            String[] picStrings = formatString.split(",");

            // Exactly three parts are required. A URL that contains a comma splits into more
            // parts, and the entry then yields null.
            if (picStrings != null && picStrings.length == 3) {
                String thumbUrl = null;
                if (!("null".equals(picStrings[0]))) {
                    thumbUrl = picStrings[0];
                }

                String originalUrl = null;
                if (!("null".equals(picStrings[1]))) {
                    originalUrl = picStrings[1];
                }

                // A non-numeric third part makes parseInt throw NumberFormatException, which is
                // not caught here.
                int aid = Integer.parseInt(picStrings[2]);
                returnData = new PicAttachment(thumbUrl, originalUrl, aid);
            }
        }

        return returnData;
    }

    /**
     * Convert a list of {@link PicAttachment PicAttachment} instances to formatted string.
     *
     * @param list list of PicAttachment objects.
     * @return formatted string.
     */
    public static String joinToString(List<PicAttachment> list) {

        String returnData = null;
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (PicAttachment pi : list) {
                // Every entry, including the last, is followed by ';', for example "a,b,1;c,d,2;".
                // A null or empty list returns null rather than an empty string.
                sb.append(pi.toString()).append(";");
            }
            returnData = sb.toString();
        }

        return returnData;
    }

    /**
     * Parse an list of {@link PicAttachment PicAttachment} from formatted string.
     *
     * @param formatString is formatted string.
     * @return list of PicAttachment objects.
     */
    public static List<PicAttachment> parseList(String formatString) {

        List<PicAttachment> result = null;
        if (!TextUtils.isEmpty(formatString)) {
            // split drops the trailing empty part left by joinToString's final ';'. Entries that
            // fail to parse are skipped, so the result can be an empty list. Null or empty input
            // returns null.
            String[] picStringArray = formatString.split(";");
            if (picStringArray != null && picStringArray.length > 0) {
                result = new ArrayList<PicAttachment>();
                for (String ps : picStringArray) {
                    PicAttachment info = PicAttachment.parse(ps);
                    if (info != null) {
                        result.add(info);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Parse an instance from its json info.
     *
     * @param jsonObject json object.
     * @return instance of PicAttachment class.
     */
    public static PicAttachment fromJson(JSONObject jsonObject) {
        // Missing keys give empty URLs and aid 0. Empty URLs are kept as empty strings, not null.
        String thumbUrl = jsonObject.optString("thumb");
        String originalUrl = jsonObject.optString("attachment");
        int aid = jsonObject.optInt("aid");
        PicAttachment picInfo = new PicAttachment(thumbUrl, originalUrl, aid);
        return picInfo;
    }

}

/*
 * Turns one chat message into a display-ready item. parseChatMsgEntity reads the timestamp, text
 * and sender from a JSON object, strips invisible direction and joiner characters, and hands them
 * to the three-argument constructor. That constructor runs the text through the forum parser and
 * rebuilds mContent as plain text. For each parsed element it records where a link sits in that
 * text (starts, ends) and what it points to (urls), and it also records whether the whole message
 * is one image. compareTo orders items by time, and equals and hashCode compare only time and
 * text.
 */
package com.huawei.fans.module.mine.bean;

import android.text.TextUtils;

import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;
import com.huawei.fans.module.forum.parser.ForumParserUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import unnamed.StringUtils;
import unnamed.Logger5;
import unnamed.ItemTypeEntity;

public class MineMessageDetailsBean extends MineBaseBean implements Comparable<MineMessageDetailsBean>, ItemTypeEntity {
    /**
     * These constants are also what getItemType returns, so they double as item view types.
     */
    public static final int MSG_TYPE_RECEIVED = 0;

    public static final int MSG_TYPE_SENT = 1;

    //消息发送时间,或最后一条消息
    public long mMsgDate;
    //消息文本,或最后一条消息
    public String mMsgText = "";

    public String mTagVlue = "";
    public String mShowContent = "";
    /**
     * Plain text built by the three-argument constructor by joining each element's link label, URL
     * or show content. The offsets in starts and ends index into this string.
     */
    public String mContent = "";
    /**
     * start and end begin at -1, and start == -1 is how the constructor tells that no offset has
     * been set yet. After parsing they keep the last values written.
     */
    public int start = -1;
    public int end = -1;
    /**
     * Parallel arrays with one slot per parsed element, in parse order. A slot whose urls entry is
     * null still holds the start and end left over from earlier elements, so only slots with a
     * non-null url describe a link. All three stay null when the message parses to no elements.
     */
    public int starts[];
    public int ends[];
    public String urls[];
    public boolean isUrl = false;
    /**
     * Working value during parsing: each element's URL is copied to urls and this field is then
     * reset to null. After the three-argument constructor it is therefore null.
     */
    public String url;

    //msg type
    public int mMsgType = MSG_TYPE_RECEIVED;

    public String imgUrl;
    public int width;
    public int height;
    /**
     * Ends up true only when exactly one element had isImage hold and every element carried the
     * image tag.
     */
    public boolean isimg;

    public int uid;
    public String avaterurl;
    public int imgindex;
    /**
     * Set only by the one-argument constructor. getItemType reads mMsgType, not this field.
     */
    public int type;

    public MineMessageDetailsBean(int type) {
        this.type = type;
    }

    public int getImgindex() {
        return imgindex;
    }

    public void setImgindex(int imgindex) {
        this.imgindex = imgindex;
    }

    public String getAvaterurl() {
        return avaterurl;
    }

    public void setAvaterurl(String avaterurl) {
        this.avaterurl = avaterurl;
    }

    public MineMessageDetailsBean() {

    }

    public MineMessageDetailsBean(long dateline, String message, int type) {
        this.mMsgDate = dateline;
        this.mMsgText = message;
        List<ForumBaseElement> elements;
        // The parser may return null or an empty list. In that case the arrays stay null, mContent
        // stays empty and isimg stays false.
        elements = ForumParserUtils.parserToEditElements(mMsgText);
        if (elements != null && elements.size() > 0) {
            // Counts elements for which isImage held. Any non-image element forces it to 2, so the
            // check after the loop clears isimg.
            int isimgids = 0;
            starts = new int[elements.size()];
            ends = new int[elements.size()];
            urls = new String[elements.size()];
            for (int i = 0; i < elements.size(); i++) {
                if (StringUtils.equals(elements.get(i).getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_IMAGE.attrName)) {
                    ForumBaseElementTagGroup tagGroup = (ForumBaseElementTagGroup) elements.get(i);
                    if (tagGroup.isImage()) {
                        this.imgUrl = tagGroup.getImageUrl();
                        width = tagGroup.getWidth();
                        height = tagGroup.getHeight();
                        isimgids++;
                        isimg = true;
                    }
                    if (!TextUtils.isEmpty(tagGroup.getImageUrl())) {
                        isUrl = true;
                        url = tagGroup.getImageUrl();
                        // When start was never set, the link starts at 0. Otherwise it starts at
                        // the current length of mContent, which is where the label about to be
                        // appended begins.
                        start = start == -1 ? 0 : mContent.length();
                        if (!TextUtils.isEmpty(tagGroup.getTagValue())) {
                            // The visible label is the tag value when present, else the raw URL,
                            // so end minus start is the length of whichever was appended.
                            mContent += tagGroup.getTagValue();
                        } else {
                            mContent += tagGroup.getImageUrl();
                        }
                        end = mContent.length();
                    } else if (!TextUtils.isEmpty(tagGroup.getShowContent())) {
                        mContent += tagGroup.getShowContent();
                        // A plain element moves start to the end of the text so far, while end
                        // keeps the previous link's value.
                        start = mContent.length();
                    }
                    starts[i] = start;
                    ends[i] = end;
                    urls[i] = url;
                    // Clearing url keeps one element's link from being recorded again for a later
                    // element that has none.
                    url = null;

                } else {
                    ForumBaseElement element = elements.get(i);
                    if (!TextUtils.isEmpty(element.getUrl())) {
                        isUrl = true;
                        url = element.getUrl();
                        // Example: for "hi " followed by a link labelled "site", the text element
                        // makes mContent "hi " and start 3. The link then takes start 3, appends
                        // "site" and sets end 7. That gives starts[1]=3, ends[1]=7 and urls[1]
                        // set, while slot 0 holds start 3, end -1 and a null url.
                        start = start == -1 ? 0 : mContent.length();
                        if (!TextUtils.isEmpty(element.getTagValue())) {
                            mContent += element.getTagValue();
                        } else {
                            mContent += element.getUrl();
                        }
                        end = mContent.length();
                    } else if (!TextUtils.isEmpty(element.getShowContent())) {
                        mContent += element.getShowContent();
                        start = mContent.length();
                    }
                    Logger5.log("MineMessageDetailsBean:msgText = " + message + "\nstarts = " + start + "\nends = " + end + "\nurl = " + url + "\nmContent = " + mContent);
                    starts[i] = start;
                    ends[i] = end;
                    urls[i] = url;
                    url = null;
                    // any non-image element means the message is not a pure image
                    isimgids = 2;
                    isimg = false;
                }
            }
            // Two or more images also clear isimg, so several images are not treated as a single
            // picture.
            if (isimgids > 1) {
                isimg = false;
            }
        }

        Logger5.log("MineMessageDetailsBean1:msgText = " + "\nstarts = " + Arrays.toString(starts) + "\nends = "
                + Arrays.toString(ends) + "\nurl = " + Arrays.toString(urls) + "\nmContent = " + mContent);
        mMsgType = type;
    }


    public static MineMessageDetailsBean parseChatMsgEntity(JSONObject json, int currentUid) {
        // A missing dateline reads as 0 and a missing message as "", so the constructor always
        // gets non-null text.
        long msgtime = json.optLong("dateline");
        String msgText = json.optString("message", "");
        // Removes the left-to-right mark, right-to-left mark, zero-width non-joiner and zero-width
        // joiner before parsing.
        msgText = msgText.replace("\u200e", "");
        msgText = msgText.replace("\u200f", "");
        msgText = msgText.replace("\u200c", "");
        msgText = msgText.replace("\u200d", "");
        TextUtils.isEmpty(msgText);
        // A msgfromid equal to currentUid gives MSG_TYPE_RECEIVED. Anything else, including a
        // missing field read as 0, gives MSG_TYPE_SENT.
        int msgType = json.optInt("msgfromid") == currentUid ? MineMessageDetailsBean.MSG_TYPE_RECEIVED
                : MineMessageDetailsBean.MSG_TYPE_SENT;
        return new MineMessageDetailsBean(msgtime, msgText, msgType);
    }

    public int getMsgType() {
        return mMsgType;
    }

    public void setMsgType(int type) {
        mMsgType = type;
    }

    /**
     * Returns a boxed Long so that compareTo can call Long.compareTo on it.
     */
    public Long getMsgDate() {
        return mMsgDate;
    }

    public void setMsgDate(long msgData) {
        mMsgDate = msgData;
    }

    public String getmTagVlue() {
        return mTagVlue;
    }

    public String getMsgDateString() {
        long msgData = mMsgDate;

        // Creates a new formatter on each call, using the default time zone and locale. Date
        // treats mMsgDate as milliseconds since the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(msgData));
    }

    public String getMsgText() {
        return mMsgText;
    }

    public void setMsgText(String msgText) {
        mMsgText = msgText;
    }

    public String getmContent() {
        return mContent;
    }

    public String getUrl() {
        return url;
    }

    public int[] getStarts() {
        return starts;
    }

    public int[] getEnds() {
        return ends;
    }

    public String[] getUrls() {
        return urls;
    }

    public boolean isUrl() {
        return isUrl;
    }

    public String getmShowContent() {
        return mShowContent;
    }

    /**
     * Orders by mMsgDate ascending, so sorting puts older messages first. Items with the same date
     * compare as 0 even when their texts differ.
     */
    @Override
    public int compareTo(MineMessageDetailsBean reminder) {
        return getMsgDate().compareTo(reminder.getMsgDate());
    }


    @Override
    public int getItemType() {
        return this.mMsgType;
    }


    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isIsimg() {
        return isimg;
    }

    public void setIsimg(boolean isimg) {
        this.isimg = isimg;
    }

    /**
     * Compares only mMsgDate and mMsgText; type, image data and link offsets play no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof MineMessageDetailsBean)) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        MineMessageDetailsBean chatMsg = (MineMessageDetailsBean) obj;

        if (!(this.mMsgDate == chatMsg.mMsgDate)) {
            return false;
        }

        if (this.mMsgText != null && !this.mMsgText.equals(chatMsg.mMsgText)) {
            return false;
        }

        return true;

    }

    @Override
    public int hashCode() {
        // Multiplies 13 by the hash of the date's decimal string and adds the text's hash, or 0
        // when the text is null. For mMsgDate 5, Long.toString gives "5", whose hash is 53, so the
        // result is 689 plus the text's hash.
        int code = 13;
        int time = Long.toString(this.mMsgDate).hashCode();
        code = code * time + (this.mMsgText != null ? this.mMsgText.hashCode() : 0);
        return code;
    }
}

/*
 * Models one tagged fragment of a forum post: a user mention, file attachment, image, bold text,
 * text link, quote or client-hide block. Which one it is is not stored. It is derived each time
 * from the fields: `uid`, `attachInfo`, `url`, `tagValue`, `tagName` and the bold flag.
 * `getImageUrl` and `getFileUrl` decide what counts as an image or a file. The tag helpers at the
 * end rebuild bracket markup for editing. When `subGroupElement` is set, the edit type, show type
 * and some show content are taken from it.
 */
package com.huawei.fans.module.forum.parser;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.List;

import androidx.annotation.CallSuper;
import unnamed.StringUtils;
import unnamed.UrlUtils;

public class ForumBaseElementTagGroup extends ForumBaseElement {
    public static final int HIDE_DEFAULT_VALUE = 1;

    public static int count = 1;

    public String tagName;

    public String tagStart;

    public String tagEnd;

    public String tagValue;

    public String tagInfo;

    /**
     * `isClientHide` is true only when this is above zero and `tagName` equals the client-hide
     * attribute name.
     */
    public int client_hide;

    public int getClientHideValue() {
        return client_hide;
    }

    /**
     * Any value above zero makes `isUser` true. That check runs before the file, image and link
     * checks in `getEditContent` and `getShowContent`.
     */
    public long uid;

    public IForumElement.AttachInfo attachInfo;

    public int width;

    public int height;

    public String url;

    /**
     * When non-null, `getEditType` and `getShowType` return this element's types. Bold and
     * text-link show content also come from it.
     */
    public ForumBaseElement subGroupElement;

    public List<ForumBaseElement> subGroupElements;

    public boolean isBold;

    public static ForumBaseElementTagGroup create(String content) {
        ForumBaseElementTagGroup tagGroup = new ForumBaseElementTagGroup(content);
        return tagGroup;
    }

    /**
     * Content is empty and only the attachment id is set. `getEditContent` then writes an attach
     * tag around that id instead of using content.
     */
    public static ForumBaseElementTagGroup createByAid(long aid) {
        ForumBaseElementTagGroup tagGroup = new ForumBaseElementTagGroup("");
        IForumElement.AttachInfo attachInfo = new IForumElement.AttachInfo();
        attachInfo.setAid(aid);
        tagGroup.attachInfo = attachInfo;
        return tagGroup;
    }

    public static ForumBaseElementTagGroup createByImg(String url, int width, int height) {
        StringBuffer sbf = new StringBuffer();
        // For url "u", width 100 and height 50, this builds the content "[img=100,50]u[/img]".
        String content = sbf.append("[img=").append(width).append(",").append(height).append("]").append(url).append("[/img]").toString();
        ForumBaseElementTagGroup tagGroup = new ForumBaseElementTagGroup(content);
        tagGroup.width = width;
        tagGroup.height = height;
        tagGroup.url = url;
        return tagGroup;
    }

    public static ForumBaseElementTagGroup createByUser(String content, long uid) {
        // Content is empty. The mention text goes into `tagValue`, and the uid alone makes
        // `isUser` true.
        ForumBaseElementTagGroup tagGroup = new ForumBaseElementTagGroup("");
        tagGroup.uid = uid;
        tagGroup.tagValue = content;
        return tagGroup;
    }

    public ForumBaseElementTagGroup(String content) {
        super(content, ElementType.ELEMENT_TAG_PARENT);
    }

    public ForumBaseElementTagGroup(String content, String tagStart, String tagEnd, ElementType type) {
        super(content, type);
        this.tagStart = tagStart;
        this.tagEnd = tagEnd;
    }

    /**
     * The checks run in a fixed order: hide or quote, user, file, image, text link, then fallback.
     * An element that matches several kinds is written as the first one matched.
     */
    @Override
    public String getEditContent() {
        if (isClientHide() || isQuote()) {
            return new StringBuffer(content).toString();
        } else if (isUser()) {
            // A mention is padded with one space on each side. For `tagValue` "name" the result is
            // " name ".
            return new StringBuffer().append(" ").append(getTagValue()).append(" ").toString();
        } else if (isFile()) {
            return getTagPair(ElementAttrType.ELEMENT_TAG_ATTACH.attrName, null, attachInfo.getAid()).toString();
        } else if (isImage()) {
            StringBuffer sbf;
            // An attachment wins over the inline form. Otherwise the image is written as an img
            // tag carrying the "width,height" value and the resolved image URL.
            if (attachInfo != null) {
                sbf = getTagPair(ElementAttrType.ELEMENT_TAG_ATTACH.attrName, null , attachInfo.getAid());
            } else {
                sbf = getTagPair(ElementAttrType.ELEMENT_TAG_IMAGE.attrName, width + "," + height, getImageUrl());
            }
            // A web URL that is not an image URL means the image links somewhere. The whole tag is
            // then wrapped, giving "[urltag=link][img...]...[/img][/urltag]" using the URL
            // attribute name.
            boolean hasUrl = UrlUtils.isWebUrl(url) && !UrlUtils.isImageUrl(url);
            if (hasUrl) {
                sbf = getTagPair(ElementAttrType.ELEMENT_TAG_URL.attrName, url, sbf);
            }
            return sbf.toString();
        } else if (isTextUrl()) {
            return getEditUrlTag();
        } else {
            // Any other element becomes an attach tag if it has attachment info. Otherwise it is a
            // copy of the raw content.
            return attachInfo != null ? getTagPair(ElementAttrType.ELEMENT_TAG_ATTACH.attrName, null, attachInfo.getAid()).toString() : new StringBuffer().append(content).toString();
        }
    }

    @CallSuper
    private String getEditUrlTag() {
        return getContent();
    }

    @Override
    public ElementType getEditType() {
        return subGroupElement != null ? subGroupElement.getEditType() : type;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public ElementType getType() {
        return type;
    }

    /**
     * Images contribute no text. Bold, text-link and fallback content get the inherited newline
     * padding. User, hide and quote elements return `tagValue` as it is.
     */
    @Override
    public String getShowContent() {
        if (isClientHide() || isQuote()) {
            return tagValue;
        } else {
            if (isUser()) {
                return tagValue;
            } else if (isFile()) {
                return getfileName();
            } else if (isImage()) {
                return "";
            } else if (isBold()) {
                return subGroupElement != null ? addStartAndEndLines(subGroupElement.getShowContent()) : addStartAndEndLines(getTagValue());
            } else if (isTextUrl()) {
                String tagValue = getTagValue();
                // A link with no label shows the bare URL without newline padding.
                if (StringUtils.isEmpty(tagValue)) {
                    return getUrl();
                } else {
                    return subGroupElement != null ? addStartAndEndLines(subGroupElement.getShowContent()) : addStartAndEndLines(tagValue);
                }
            }
            return addStartAndEndLines(content);
        }
    }

    /**
     * Uses the inherited `startByLineIfText` and `endByLineIfText` flags. Null content becomes "",
     * so with both flags set the result is "\n\n".
     */
    private String addStartAndEndLines(String content) {
        boolean startByLine = startByLineIfText;
        boolean continueAtEnd = endByLineIfText;
        StringBuffer sbf = new StringBuffer().append(startByLine ? "\n" : "").append(StringUtils.nullToEmpty(content)).append(continueAtEnd ? "\n" : "");
        return sbf.toString();
    }

    @Override
    public CharSequence getReaderCharSquence(TextView tv) {
        if (isQuote() || isClientHide()) {
            return tagValue;
        } else if (isFile()) {
            return attachInfo.filename;
        } else if (showAsText()) {
            // The label falls back to the URL when `tagValue` is empty. The whole label is then
            // spanned with a `URLSpan` pointing at `url`.
            String content = StringUtils.isEmpty(tagValue) ? this.url : tagValue;
            SpannableString ss = new SpannableString(content);
            URLSpan span = new URLSpan(this.url);
            ss.setSpan(span, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            return "";
        }
    }

    /**
     * The image check comes before delegation, so an image always shows as `ELEMENT_TAG`, even
     * with a sub-element. Users, bold and files show as text, and everything else shows as a tag.
     */
    @Override
    public ElementType getShowType() {
        if (isImage()) {
            return ElementType.ELEMENT_TAG;
        } else {
            if (subGroupElement != null) {
                return subGroupElement.getShowType();
            }
            if (isUser()) {
                return ElementType.ELEMENT_TEXT;
            } else if (isBold()) {
                return ElementType.ELEMENT_TEXT;
            } else if (isFile()) {
                return ElementType.ELEMENT_TEXT;
            } else if (isBold()) {
                return ElementType.ELEMENT_TEXT;
            }
            return ElementType.ELEMENT_TAG;
        }
    }

    @Override
    public boolean showAsText() {
        // Quotes, client-hide blocks and images are excluded. Every other kind, including users
        // and files, is treated as text by `getReaderCharSquence`.
        return !isClientHide() && !isQuote() && !isImage();
    }

    @Override
    public String getTagStart() {
        return tagStart;
    }

    @Override
    public String getTagEnd() {
        return tagEnd;
    }

    @Override
    public String getTagValue() {
        return tagValue;
    }

    @Override
    public String getTagName() {
        return tagName;
    }

    public boolean isClientHide() {
        return (StringUtils.equals(ElementAttrType.ELEMENT_TAG_CLIENT_HIDE.attrName, tagName) && client_hide > 0);
    }

    public boolean isQuote() {
        return StringUtils.equals(ElementAttrType.ELEMENT_TAG_QUOTE.attrName, tagName);
    }

    public boolean isBold() {
        // True when either the explicit flag is set or the tag name is the bold attribute name.
        return isBold || StringUtils.equals(ElementAttrType.ELEMENT_TAG_BOLD.attrName, tagName);
    }

    // 判断是文本链接
    public boolean isTextUrl() {
        // A web URL counts as a text link only when nothing resolves as an image URL.
        // `getImageUrl` may take that from `attachInfo` or `tagValue` rather than `url`.
        return UrlUtils.isWebUrl(getUrl()) && !isImage();
    }

    @Override
    public boolean isLink() {
        return UrlUtils.isWebUrl(url) && !UrlUtils.isImageUrl(url);
    }

    @Override
    public boolean isUser() {
        return uid > 0;
    }

    @Override
    public boolean isImage() {
        return !StringUtils.isEmpty(getImageUrl());
    }

    public boolean isGif() {
        String gifUrl = getImageUrl();
        return !StringUtils.isEmpty(gifUrl) && UrlUtils.isGifUrl(gifUrl);
    }

    @Override
    public boolean isFile() {
        return !StringUtils.isEmpty(getFileUrl());
    }

    @Override
    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public IForumElement.AttachInfo getAttachInfo() {
        return attachInfo;
    }

    /**
     * 获取图片的地址信息。如果帖子没有附件图片，则从[img=xx,xx]获取。
     */
    public String getImageUrl() {
        // The attachment URL is tried first and `url` is used when that is empty. Either is
        // accepted only if it is a web image URL. Otherwise `tagValue` is tried under the same
        // test, and "" means no image.
        String imgUrl = attachInfo != null ? attachInfo.getUrl() : "";
        if (StringUtils.isEmpty(imgUrl)) {
            imgUrl = url;
        }
        if (UrlUtils.isWebUrl(imgUrl) && UrlUtils.isImageUrl(imgUrl)) {
            return imgUrl;
        } else {
            if (attachInfo != null && isAttachImage(attachInfo.getFilename())) {
                return attachInfo.getUrl();
            }
            imgUrl = getTagValue();
            imgUrl = UrlUtils.isWebUrl(imgUrl) ? imgUrl : "";
            return UrlUtils.isWebUrl(imgUrl) && UrlUtils.isImageUrl(imgUrl) ? imgUrl : "";
        }
    }

    private boolean isAttachImage(String filename) {
        return false;
    }

    public String getFileUrl() {
        // An attachment URL counts as a file when it is a special URL, or a web URL that is not an
        // image. `&&` binds tighter than `||`, so this reads `special || (web && !image)`.
        String fileUrl = attachInfo != null ? attachInfo.getUrl() : "";
        return UrlUtils.isSpecialUrl(fileUrl) || UrlUtils.isWebUrl(fileUrl) && !UrlUtils.isImageUrl(fileUrl) ? fileUrl : "";
    }

    public String getfileName() {
        String fileUrl = attachInfo != null ? attachInfo.getUrl() : "";
        // Applies the same test as `getFileUrl`, but returns the attachment's filename instead of
        // its URL.
        return UrlUtils.isSpecialUrl(fileUrl) || UrlUtils.isWebUrl(fileUrl) && !UrlUtils.isImageUrl(fileUrl) ? attachInfo.getFilename() : "";
    }

    public Boolean getIsBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public List<ForumBaseElement> getSubGroupElements() {
        return subGroupElements;
    }

    private StringBuffer getStartTag(String tagName, String tagValue) {
        // "=" is added only for a non-empty value. For example, ("img", "100,50") gives
        // "[img=100,50]" and ("b", null) gives "[b]".
        StringBuffer sbf = new StringBuffer().append("[").append(StringUtils.nullToEmpty(tagName)).append(!StringUtils
                .isEmpty(tagValue) ? "=" : "").append(StringUtils.nullToEmpty(tagValue)).append("]");
        return sbf;
    }

    private StringBuffer getEndTag(String tagName) {
        StringBuffer sbf = new StringBuffer().append("[").append("/").append(StringUtils.nullToEmpty(tagName)).append("]");
        return sbf;
    }

    private StringBuffer getTagPair(String tagName, String tagValue, Object value) {
        // Joins the start tag, the value as text and the end tag. For example, ("name", null, 12)
        // gives "[name]12[/name]".
        StringBuffer sbf = new StringBuffer().append(getStartTag(tagName, tagValue)).append(StringUtils.nullToEmpty(value)).append(getEndTag(tagName));
        return sbf;
    }
}

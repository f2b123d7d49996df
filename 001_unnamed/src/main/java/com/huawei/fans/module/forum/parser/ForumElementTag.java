/*
 * Represents one parsed forum markup element, such as a hidden block, a quote, a user mention, an
 * attachment or an image or text url, and decides how it is shown, edited and read. Static
 * factories build instances from raw tag text, an attachment id, an image url with its size, or a
 * nickname and uid, and each fills only the fields its case needs. The is* predicates classify the
 * element from tagName, attachInfo, url and uid. getShowContent, turnToEditContent and
 * getReaderCharSquence each test those predicates in a fixed order, so an element that matches
 * several kinds takes the first matching branch.
 */
package com.huawei.fans.module.forum.parser;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ReplacementSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import unnamed.StringUtils;
import unnamed.UrlUtils;

/**
 * [xxx]、[url]、[img]、[user] 等转换之后的元素
 */
public class ForumElementTag extends ForumBaseElement {
    /**
     * Tag names that can be compared against tagName; within this class only the clienthide and
     * quote names are tested.
     */
    public static final String ELEMENT_TAG_EMOTION = "emotion";
    public static final String ELEMENT_TAG_IMAGE = "img";
    public static final String ELEMENT_TAG_ATTACH = "attach";
    public static final String ELEMENT_TAG_URL = "url";
    public static final String ELEMENT_TAG_CLIENT_HIDE = "clienthide";
    public static final String ELEMENT_TAG_QUOTE = "quote";
    public static final int HIDE_DEFAULT_VALUE = 1;
    private static int count = 1;

    /**
     * These fields are package-private, so the factories below and other classes in this package
     * can assign them directly. tagName selects the hidden or quote handling, and tagValue holds
     * display text such as a quote body or a nickname.
     */
    String tagName;
    String tagInfo;

    String tagValue;

    /**
     * Set only by createByAid among the factories here. Its url decides between file and image in
     * isFileUrl, and its presence switches an image's edit markup to the [attach] form.
     */
    IForumElement.AttachInfo attachInfo;

    String url;

    int height;
    int width;
    /**
     * A uid above zero marks the element as a user mention; the default of zero means it is not
     * one.
     */
    long uid;
    int client_hide;

    /**
     * Nested holder for an attachment's file name, id and url; the attachInfo field is typed as
     * IForumElement.AttachInfo, not as this class.
     */
    public static class AttachInfo {
        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        private String filename;
        private int aid;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public boolean isClientHide() {
        return StringUtils.equals(ELEMENT_TAG_CLIENT_HIDE, tagName);
    }

    public boolean isQuote() {
        return StringUtils.equals(ELEMENT_TAG_QUOTE, tagName);
    }

    /**
     * An attachment counts as a file only when its url is non-empty and UrlUtils does not
     * recognise it as an image. With no attachInfo, or with an empty url, this returns false.
     */
    public boolean isFileUrl() {
        if (attachInfo == null) {
            return false;
        }
        if (!StringUtils.isEmpty(attachInfo.getUrl())) {
            return !UrlUtils.isImageUrl(attachInfo.getUrl());
        }
        return false;
    }

    /**
     * Tests the element's own url field; the attachment's url is not consulted here.
     */
    public boolean isImageUrl() {
        return !StringUtils.isEmpty(url) && UrlUtils.isImageUrl(url);
    }

    public boolean isGifUrl() {
        return !StringUtils.isEmpty(url) && UrlUtils.isGifUrl(url);
    }
    /**
     * Any non-empty url that isImageUrl rejects is treated as a text link; isGifUrl plays no part
     * in this choice.
     */
    public boolean isTextUrl() {
        return !StringUtils.isEmpty(url) && !isImageUrl();
    }

    @Override
    public boolean isUser() {
        return uid > 0;
    }

    @Override
    public boolean showAsText() {
        // Hidden blocks, quotes and image urls are excluded; everything else, including files and
        // user mentions, counts as text.
        return !isClientHide() && !isQuote() && !isImageUrl();
    }

    /**
     * Checks run in priority order: a hidden or quote block beats a user mention, which beats a
     * file, an image url and then a text url. For example, an element with uid 5 and a url shows
     * tagValue, not the url. Images give an empty string, and text urls are padded with one space
     * on each side.
     */
    @Override
    public String getShowContent() {
        if (isClientHide() || isQuote()) {
            return tagValue;
        }

        if (isUser()) {
            return tagValue;
        }

        if (isFileUrl()) {
            return attachInfo.filename;
        }

        if (isImageUrl()) {
            return "";
        }

        if (isTextUrl()) {
            return " " + getUrl() + " ";
        }

        return content;
    }

    public String turnToEditContent() {
        if (isClientHide() || isQuote()) {
            return new StringBuffer(content).toString();
        }

        if (isUser()) {
            return new StringBuffer("@").append(tagValue).toString();
        }

        if (isFileUrl()) {
            return new StringBuffer("[attach]").append(attachInfo.getAid()).append("[/attach]").toString();
        }

        if (isImageUrl()) {
            // An image that also carries attachInfo is written back by attachment id rather than
            // by its url.
            if (attachInfo != null) {
                return new StringBuffer("[attach]").append(attachInfo.getAid()).append("[/attach]").toString();
            }
            return new StringBuffer("[img]").append(getUrl()).append("[/img]").toString();
        }

        if (isTextUrl()) {
            return new StringBuffer("[url]").append(getUrl()).append("[/url]").toString();
        }
        return new StringBuffer(content).toString();
    }


    /**
     * Builds the text for the reader view. Hidden and quote blocks show tagValue, files show the
     * attachment's file name, text-like elements become a link span, and images yield an empty
     * string.
     */
    @Override
    public CharSequence getReaderCharSquence(final TextView textView) {
        if (isQuote() || isClientHide()) {
            return tagValue;
        }

        if (isFileUrl()) {//文件replace成文件名
            return attachInfo.filename;
        }

        if (showAsText()) {
            String text;
            //如果有描述，则显示描述，反之使用地址
            if (!StringUtils.isEmpty(tagValue)) {
                text = tagValue;
            } else {
                text = url;
            }
            if (StringUtils.isEmpty(text)) {
                return "";
            }

            SpannableString stringSpan = new SpannableString(text);
            // The span covers the whole label and always targets url. A link with description
            // "home" and url u shows "home" and opens u; if tagValue and url are both empty, an
            // empty string is returned instead.
            stringSpan.setSpan(new URLSpan(url), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return stringSpan;
        } else {
            return "";
        }
    }

    @Override
    public boolean isLink() {
        return false;
    }

    @Override
    public boolean isImage() {
        return false;
    }

    @Override
    public boolean isFile() {
        return false;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public ElementType getType() {
        return null;
    }

    @Override
    public ElementType getShowType() {
        return null;
    }

    @Override
    public ElementType getEditType() {
        return null;
    }

    @Override
    public String getEditContent() {
        return null;
    }

    @Override
    public IForumElement.AttachInfo getAttachInfo() {
        return null;
    }

    @Override
    public String getTagStart() {
        return null;
    }

    @Override
    public String getTagEnd() {
        return null;
    }

    @Override
    public String getTagName() {
        return null;
    }

    @Override
    public String getTagValue() {
        return null;
    }

    private ForumElementTag(String tagInfo) {
        super(tagInfo, ElementType.ELEMENT_TAG);
    }


    /**
     * Span that draws replaceText in place of the characters it covers, reserving exactly the
     * width of replaceText.
     */
    class TextReplacementSpan extends ReplacementSpan {

        private TextView textView;

        public void setTextView(@NonNull TextView textView) {
            this.textView = textView;
        }

        private final String replaceText;

        private TextReplacementSpan(@NonNull TextView textView, String newText) {
            this.textView = textView;
            this.replaceText = newText;
        }

        // 描述被替换的文字的宽度的，这个宽度不一定是原本文字的实际宽度，也可以是替换的大小
        // （注意了，是要替换的字串，不是替换成的文字的大小。如果要替换成的文字大小小于
        // 要替换的字串，被替换的区域就会自动调整填满要替换的字串的大小。）
        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                           @Nullable Paint.FontMetricsInt fontMetricsInt) {
            // Adding 0.5 before the int cast rounds to the nearest pixel: a measured width of 12.6
            // gives 13, and 12.4 gives 12.
            return (int) (paint.measureText(replaceText) + 0.5f);
        }

        // 设置被替换文字的文字显示内容，每次会绘制一行（即绘制内容占用了几行，就会回调这个方法几次）
        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            /**
             * canvas : 要画到的 Canvas
             x : 开始画的 x 坐标
             top : 这一行文字的上边界（包括行间距）
             y : baseline 的位置
             bottom : 这一行文字的下边界（包括行间距）
             paint : 画笔

             可在此设置文本颜色，大小等内容
             top,y,bottom 均为每行文字的坐标

             */
            canvas.save();
            Rect bounds = new Rect();
            new DynamicLayout(replaceText, textView.getPaint(), textView.getMeasuredWidth(), Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), false);
            paint.getTextBounds(replaceText, 0, replaceText.length(), bounds);
            final int height = bounds.height();
            // Drawing at top plus the text-bounds height places the glyphs' top edge near the line
            // top; the baseline argument y is not used for positioning.
            canvas.drawText(replaceText, x, top + height, paint);
            canvas.restore();
        }
    }

    /**
     * Passes the raw tag text only to the base constructor and leaves every field declared in this
     * class at its default.
     */
    public static ForumElementTag create(String tagInfo) {
        return new ForumElementTag(tagInfo);
    }

    public static ForumElementTag createByAid(int aid) {
        // Starts from empty tag text and stores only the attachment id. The attachment url and url
        // both stay null, so isFileUrl, isImageUrl and isTextUrl are all false for this element.
        ForumElementTag tag = new ForumElementTag("");
        tag.attachInfo = new IForumElement.AttachInfo();
        tag.attachInfo.setAid(aid);
        return tag;
    }

    /**
     * Builds the markup "[img=w,h]url[/img]"; for url u, w 200 and h 100 that is
     * "[img=200,100]u[/img]". It also stores url, width and height directly so that isImageUrl can
     * classify the element.
     */
    public static ForumElementTag createByImg(String url, int w, int h) {
        String tagInfo = new StringBuffer().append("[img=")
                .append(w)
                .append(",")
                .append(h)
                .append("]")
                .append(url)
                .append("[/img]").toString();
        ForumElementTag img = new ForumElementTag(tagInfo);
        img.width = w;
        img.height = h;
        img.url = url;

        return img;
    }

    /**
     * 根据昵称和UID创建用户元素
     */
    public static ForumElementTag createByUser(String name, long uid) {
        // A uid of zero or below fails isUser, so such an element falls through to the other
        // branches even though tagValue holds the nickname.
        ForumElementTag tag = new ForumElementTag("");
        tag.uid = uid;
        tag.tagValue = name;
        return tag;
    }

}

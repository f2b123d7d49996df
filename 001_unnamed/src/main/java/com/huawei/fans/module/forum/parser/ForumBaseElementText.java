/*
 * Represents a run of plain post text. It returns the raw `content` for editing and reading, and
 * the same text with the inherited optional leading and trailing newlines for display. It always
 * reports `ELEMENT_TEXT` for show and edit types, so both parsers merge it with neighbouring text.
 * It answers false or null to every link, user, image, file and tag query.
 */
package com.huawei.fans.module.forum.parser;

import android.widget.TextView;

import unnamed.StringUtils;

public class ForumBaseElementText extends ForumBaseElement {
    public ForumBaseElementText(String content, ElementType type) {
        super(content, type);
    }

    private String _getShowContent() {
        return content;
    }

    public static ForumBaseElementText create(String content) {
        ForumBaseElementText text = new ForumBaseElementText(content, ElementType.ELEMENT_TEXT);
        return text;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public ElementType getType() {
        return type;
    }

    @Override
    public ElementType getEditType() {
        return ElementType.ELEMENT_TEXT;
    }

    /**
     * Returns a new element with the first edit-time note removed, typed `ELEMENT_TEXT` whatever
     * this element's type was. This element is not modified.
     */
    public ForumBaseElementText clearEditInfo() {
        String value = ForumParserUtils.clearEditTimeInfo(content);
        ForumBaseElementText text = new ForumBaseElementText(value, ElementType.ELEMENT_TEXT);
        return text;
    }

    @Override
    public String getEditContent() {
        return content;
    }

    @Override
    public String getShowContent() {
        // Wraps the content in newlines according to `startByLineIfText` and `endByLineIfText`.
        // Null content becomes "", so text "a" with both flags set gives "\na\n".
        StringBuffer sbf = new StringBuffer();
        boolean startByLine = startByLineIfText;
        boolean continueAtEnd = endByLineIfText;
        sbf.append(startByLine ? "\n" : "").append(StringUtils.nullToEmpty(_getShowContent())).append(continueAtEnd ? "\n" : "");
        return sbf.toString();
    }

    @Override
    public CharSequence getReaderCharSquence(TextView tv) {
        // Returns raw content without the newline padding used by `getShowContent`.
        return content;
    }

    @Override
    public ElementType getShowType() {
        return ElementType.ELEMENT_TEXT;
    }

    @Override
    public boolean isLink() {
        return false;
    }

    @Override
    public boolean isUser() {
        return false;
    }

    @Override
    public boolean showAsText() {
        return true;
    }

    @Override
    public IForumElement.AttachInfo getAttachInfo() {
        return null;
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
    public String getUrl() {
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
    public String getTagValue() {
        return null;
    }

    @Override
    public String getTagName() {
        return null;
    }
}

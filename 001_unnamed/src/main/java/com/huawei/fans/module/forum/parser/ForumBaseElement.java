package com.huawei.fans.module.forum.parser;

/**
 * Base of the parsed content elements. The turners set the line flags when an element has to start
 * or end on its own line.
 */
public abstract class ForumBaseElement implements IForumElement {

    public enum ElementType {
        ELEMENT_TEXT, ELEMENT_TEXT_MULITE, ELEMENT_EMOJI, ELEMENT_EMOJI_TEXT, ELEMENT_TAG, ELEMENT_TAG_PARENT
    }

    /**
     * The bbs tags the parsers know, by their name in the text.
     */
    public enum ElementAttrType {
        ELEMENT_TAG_URL("url"),
        ELEMENT_TAG_ATTACH("attach"),
        ELEMENT_TAG_QUOTE("quote"),
        ELEMENT_TAG_IMAGE("img"),
        ELEMENT_TAG_CLIENT_HIDE("clienthide"),
        ELEMENT_TAG_EMOTION("emotion"),
        ELEMENT_TAG_HR("hr"),
        ELEMENT_TAG_TD("td"),
        ELEMENT_TAG_TR("tr"),
        ELEMENT_TAG_ALIGN("align"),
        ELEMENT_TAG_BOLD("b");

        public final String attrName;

        ElementAttrType(String attrName) {
            this.attrName = attrName;
        }
    }

    public String content;
    public ElementType type;
    public boolean startByLineIfText;
    public boolean endByLineIfText;
    public int startByLineIfTextCount;
    public int endByLineIfTextCount;

    public ForumBaseElement(String content, ElementType type) {
        this.content = content;
        this.type = type;
    }
}

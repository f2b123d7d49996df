/*
 * Wraps a single mutable text string; both constructors store only the text argument.
 */
package com.huawei.fans.forum.module;

public class TextItem {
    private String text;

    public TextItem(String text, String simple, String whole) {
        super();
        this.text = text;
    }

    public TextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String mText) {
        this.text = mText;
    }
}

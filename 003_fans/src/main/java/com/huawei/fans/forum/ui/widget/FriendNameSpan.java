package com.huawei.fans.forum.ui.widget;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Marks an @friend mention in the input text, drawn in the text view's link colour. It keeps the
 * mention's display text ("@name ") it was made for.
 */
public class FriendNameSpan extends CharacterStyle {

    private final String displayText;

    public FriendNameSpan(String displayText) {
        this.displayText = displayText;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(tp.linkColor);
    }
}

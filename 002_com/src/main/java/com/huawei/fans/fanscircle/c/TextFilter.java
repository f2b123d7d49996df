package com.huawei.fans.fanscircle.c;

/**
 * Cleans server texts (blackboard, introduction) before they are shown: emoji and characters that
 * cannot be displayed are dropped. A null text stays null.
 */
public class TextFilter {

    /**
     * Drops emoji: code points outside the basic plane and the symbol blocks U+2600..U+27BF.
     */
    public static String filterEmoji(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (!Character.isSupplementaryCodePoint(cp) && (cp < 0x2600 || cp > 0x27BF)) {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /**
     * Drops control characters other than line breaks and tabs, and unpaired surrogates.
     */
    public static String filterIllegalChars(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean control = Character.isISOControl(c) && c != '\n' && c != '\r' && c != '\t';
            if (!control && !Character.isSurrogate(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

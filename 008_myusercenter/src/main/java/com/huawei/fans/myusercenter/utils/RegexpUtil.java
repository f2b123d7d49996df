package com.huawei.fans.myusercenter.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers for the forum's HTML snippets: drop the tags, turn the entities back into plain
 * characters, and read the first number out of a sentence.
 */
public class RegexpUtil {
    private static final Pattern TAG = Pattern.compile("<[^>]+>");
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    /** Removes every HTML tag, e.g. "<b>hi</b> there" gives "hi there"; null stays null. */
    public static String filterHtml(String str) {
        if (str == null) {
            return null;
        }
        return TAG.matcher(str).replaceAll("");
    }

    /**
     * Turns the HTML entities the forum sends into the characters they stand for, e.g.
     * "a&nbsp;&lt;b&gt;" gives "a <b>"; "&amp;" is replaced last so "&amp;lt;" stays "&lt;".
     * null gives "".
     */
    public static String replaceTagToNotHtml(String str) {
        if (str == null) {
            return "";
        }
        return str.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    /** The first whole number in the text, e.g. "signed 12 days" gives 12; 0 when there is none. */
    public static int filterNumberInString(String str) {
        if (str == null) {
            return 0;
        }
        Matcher m = NUMBER.matcher(str);
        if (!m.find()) {
            return 0;
        }
        try {
            return Integer.parseInt(m.group());
        } catch (NumberFormatException tooLong) {
            return 0;
        }
    }
}

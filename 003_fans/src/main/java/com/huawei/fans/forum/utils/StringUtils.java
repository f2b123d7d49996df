/*
 * Measures and cuts strings by a display width in which Latin-1 chars count 1 and all others count
 * 3. Also converts between half-width and full-width ASCII forms, and prepares forum text by
 * linking URLs in a given color and stripping edit notes.
 */
package com.huawei.fans.forum.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import com.huawei.fans.forum.ui.widget.FansURLSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 字符宽度
     * <p>不大于0xFF的字符为1，其他为3</p>
     */
    public static int charWidth(char ch){
        return ch <= 0xFF ? 1 : 3;
    }

    /**
     * 字符串的宽度，即各字符宽度之和
     */
    public static int stringWidth(String str){
        // For "a中" the width is 1 + 3 = 4.
        if(TextUtils.isEmpty(str)){
            return 0;
        }
        int width = 0;
        int len = str.length();
        for(int i=0; i<len; i++){
            width += charWidth(str.charAt(i));
        }
        return width;
    }

    /**
     * 字符串截断，累计宽度达到maxWidth的字符不再保留
     */
    public static String truncateToWidth(String str, int maxWidth){
        if(TextUtils.isEmpty(str)){
            return str;
        }
        int width = 0;
        int len = str.length();
        int i = 0;
        for( ;i<len; i++){
            char c = str.charAt(i);
            width += charWidth(c);
            // The char that brings the total to maxWidth or past it is dropped too: for "ab中" with
            // maxWidth 4 the widths run 1, 2, 5, so the loop stops at i = 2 and "ab" is returned;
            // a string that never reaches maxWidth comes back whole.
            if(width >= maxWidth){
                // If the previous char is a high surrogate, char i is its low half, so the cut
                // moves back one place and the whole pair is dropped instead of splitting it.
                if(i > 0 && Character.isHighSurrogate(str.charAt(i - 1))){
                    i--;
                }
                break;
            }
        }
        // A maxWidth of 0 or less stops at the first char and yields an empty string.
        str = str.substring(0, i);
        return str;
    }

    /**
     * 转换字符串成全角字符
     *
     * @param input 要转换的字符串。
     * @return 转换结果字符串。
     */
    public static String toFullWidth(String input) {
        // Null input throws. A space maps to U+3000, and any other char from '!' to '~' is shifted
        // up by 65248 (0xFEE0), so 'A' (0x41) becomes U+FF21; control chars such as '\n' stay.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * 转换字符串成半角字符
     *
     * @param input 要转换的字符串。
     * @return 转换结果字符串。
     */
    public static String toHalfWidth(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    public static SpannableString linkifyUrls(final String content, int linkColor){
        SpannableString matcherSpanString = new SpannableString(content);
        if (!TextUtils.isEmpty(content)) {

            // 通过系统自动链接url
            Linkify.addLinks(matcherSpanString, Linkify.WEB_URLS);

            // 将Linkify生成的URLSpan替换为指定颜色的FansURLSpan
            URLSpan[] urlSpans = matcherSpanString.getSpans(0, content.length(), URLSpan.class);
            if(urlSpans != null && urlSpans.length > 0){
                for (URLSpan urlSpan: urlSpans){
                    int start = matcherSpanString.getSpanStart(urlSpan);
                    int end = matcherSpanString.getSpanEnd(urlSpan);
                    matcherSpanString.removeSpan(urlSpan);
                    // The replacement keeps the URL and the same start and end;
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the link.
                    matcherSpanString.setSpan(new FansURLSpan(urlSpan.getURL(), linkColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return matcherSpanString;
    }

    /**
     * String是否为空
     */
    public static boolean isEmpty(String str) {
        return (str == null || str.length() == 0);
    }

    /**
     * 去掉字符串中的编辑后缀
     */
    public static String stripEditedSuffix(String content) {
        // Only the first match is removed, together with the whitespace on both sides, so the text
        // before and after it is joined directly.
        String regex = "\\s+本帖最后由(.+)于(.+)编辑\\s+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceFirst("");
    }

    /** Drops the leading whitespace of str; null stays null. */
    public static String trimStart(String str) {
        return str == null ? null : str.replaceFirst("^\\s+", "");
    }
}

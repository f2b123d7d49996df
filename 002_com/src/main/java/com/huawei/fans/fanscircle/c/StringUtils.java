package com.huawei.fans.fanscircle.c;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class StringUtils {



    /**
     * Leading and trailing whitespace is trimmed before counting. Only the fallback counts the
     * untrimmed chars.
     */
    public static int getUtf8Length(String s) {
        if(TextUtils.isEmpty(s)){
            return 0;
        }
        int length = 0;
        try {
            length = s.trim().getBytes("utf-8").length;
        } catch (UnsupportedEncodingException e) {
            length = s.length();
        }
        return length;
    }


    /**
     * Truncate a String to a specified maximum number of UTF-8 bytes
     *
     * @return The truncated string
     */
    public static String truncateUtf8(String string, int length) {
        if(TextUtils.isEmpty(string)){
            return string;
        }

        try {


            // round-trip through utf8
            byte[] buffer = string.getBytes("utf-8");
            string = new String(buffer, "utf-8");

            // if still not short enough, then truncate by chars
            int targetLength = length;

            int utf8bytelength= string.getBytes("utf-8").length;

            if ( utf8bytelength > targetLength) {
                // Chars up to 0x7F cost 1, up to 0x7FF cost 2 and all others cost 3. The char that takes the budget
                // below zero is cut, along with everything after it. Example: "ab中" with length 4
                // goes 3, 2, -1, giving "ab". If the budget never drops below zero, i ends at n
                // and nothing is cut.
                int n = string.length(), i = 0;
                for (i = 0; i < n; i++) {
                    char c = string.charAt(i);
                    if (c <= 0x7F && c >= 0x00) {
                        targetLength--;
                    } else if (c <= 0x7FF) {
                        targetLength -= 2;
                    } else {
                        targetLength -= 3;
                    }
                    if (targetLength < 0) {
                        break;
                    }
                }

                string = string.substring(0, i);

            }

        } catch (UnsupportedEncodingException uee) {

        }
        return string;
    }

    /**
     * Return byte count by gb2312
     *
     * @param s
     * @return
     */
    public static int getGbkLength(String s) {
        // Whitespace-only input counts as 0.
        if (s == null || s.trim().length() == 0) {
            return 0;
        }
        int length = 0;
        try {
            length = s.trim().getBytes("gb2312").length;
        } catch (UnsupportedEncodingException e) {
            length = s.length();
        }
        return length;
    }

    /**
     * Truncate a GBK String to a specified maximum number of bytes
     *
     * @param length The max bytes to return
     * @return The truncated string
     */
    public static String truncateGbk(String string, int length) {
        if(TextUtils.isEmpty(string)) {
            return string;
        }
        try{
            // round-trip through utf8
            byte[] buffer = string.getBytes("utf-8");
            string = new String(buffer, "utf-8");

            // if still not short enough, then truncate by chars
            int targetlength = length;
            int n = string.length(), j = 0;

            if ( string.getBytes("gb2312").length > targetlength) {
                // Chars up to 0xFF cost 1 and all others cost 2. Example: "ab中文" with length 4
                // goes 3, 2, 0, -2, giving "ab中".
                for(j = 0; j < n; j++) {
                    char c = string.charAt(j);
                    if(c <= 0xFF && c >= 0x00) {
                        targetlength--;
                    } else {
                        targetlength -= 2;
                    }
                    if(targetlength < 0) {
                        break;
                    }
                }

                string = string.substring(0, j);

            }
        } catch (UnsupportedEncodingException e) {
        }

        return string;
    }


    /**
     * 把半宽字符转换为全宽字符
     */
    public static String toFullWidth(String QJstr){
        // A space becomes U+3000. Any other char from '!' (33) to '~' (126) moves up by 65248, so
        // 'A' (65) becomes U+FF21 (65313); control chars such as '\n' stay. Null input throws.
        char[] chr=QJstr.toCharArray();
        for(int i=0;i<chr.length;i++){
            if( chr[i]==' '){
                chr[i]=chr[i]='\u3000';
            } else if(chr[i]>32 && chr[i]<127){
                chr[i]+=65248;
            }
        }
        return new String(chr);

    }

    /**
     * 把全宽字符转换为半宽字符
     */
    public static String toHalfWidth(String QJstr){
        char[] chr=QJstr.toCharArray();
        for (int i=0;i<chr.length;i++){
            if (chr[i]=='\u3000'){
                chr[i]=' ';
            }else if ((chr[i]>65280)&&(chr[i]<65375)){
                chr[i]-=65248;
            }
        }
        return  new String(chr);
    }

    /**
     * 判断是非是空字符串
     */
    public static boolean isEmpty(String input) {
        // Whitespace alone is not empty here, unlike in getGbkLength.
        if (input == null || "".equals(input))
            return true;

        return false;
    }

}

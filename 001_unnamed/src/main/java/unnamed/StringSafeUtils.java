/*
 * Substring helpers for StringBuilder that return an empty string instead of failing. Null or
 * empty builders, out-of-range indexes and any exception thrown by substring all give EMPTY, and
 * exceptions are logged.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public class StringSafeUtils {
    public static final String TAG = "SafeStringBuilder";

    public static final String EMPTY = "";

    /** 安全的从某个起始下标开始截取字符串 */
    public static String substringFrom(StringBuilder builder, int beginIndex) {
        if (TextUtils.isEmpty(builder)) return EMPTY;
        // An index equal to the length is allowed and yields an empty result; for a builder of
        // length 5, index 5 returns "" from substring, while index 6 returns EMPTY here.
        if (builder.length() < beginIndex || beginIndex < 0) return EMPTY;
        try {
            return builder.substring(beginIndex);
        } catch (Exception e) {
            Log.e(TAG, "substring exception: " + e.getMessage());
        }
        return EMPTY;
    }

    /** 安全的从某个区间截取子串 */
    public static String substringRange(StringBuilder builder, int beginIndex, int endIndex) {
        if (TextUtils.isEmpty(builder)) return EMPTY;
        // endIndex may equal the length, and equal bounds give an empty string; for "hello", range
        // 1 to 3 gives "el", while 3 to 1 is rejected.
        if (beginIndex < 0 || builder.length() < endIndex || endIndex < beginIndex) return EMPTY;
        try {
            return builder.substring(beginIndex, endIndex);
        } catch (Exception e) {
            Log.e(TAG, "substring: " + e.getMessage());
        }
        return EMPTY;
    }

}

package unnamed;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Null-safe string helpers: a null text counts as empty, lengths of null are 0, and conversions
 * give "" for null.
 */
public final class StringUtils {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyText(CharSequence text) {
        return isEmpty(text);
    }

    /** Empty, or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return isEmpty(text) || text.toString().trim().length() == 0;
    }

    /** A title or text made only of whitespace is invalid. */
    public static boolean isInvalidText(String text) {
        return isBlank(text);
    }

    public static boolean isDigits(String text) {
        return !isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static boolean isValidPhone(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return equals(a, b);
    }

    public static boolean isEquals(String a, String b) {
        return equals(a, b);
    }

    /** With nullAsEmpty, null and "" are the same text. */
    public static boolean isEqual(String a, String b, boolean nullAsEmpty) {
        return nullAsEmpty ? nullToEmpty(a).equals(nullToEmpty(b)) : equals(a, b);
    }

    public static boolean isSameContent(String a, String b, boolean nullAsEmpty) {
        return isEqual(a, b, nullAsEmpty);
    }

    public static boolean isSameUrl(String a, String b, boolean nullAsEmpty) {
        return isEqual(a, b, nullAsEmpty);
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    public static boolean isPhoneNumber(String text) {
        return isValidPhone(text);
    }

    public static boolean isEquals(String a, String b, boolean nullAsEmpty) {
        return isEqual(a, b, nullAsEmpty);
    }

    public static boolean textEquals(String a, String b, boolean nullAsEmpty) {
        return isEqual(a, b, nullAsEmpty);
    }

    public static String toStr(Object value) {
        return nullToEmpty(value);
    }

    public static String getString(Object value) {
        return nullToEmpty(value);
    }

    public static String format(int count) {
        return formatCount(count);
    }

    public static boolean startsWith(String text, String prefix) {
        return text != null && prefix != null && text.startsWith(prefix);
    }

    public static int length(CharSequence text) {
        return text == null ? 0 : text.length();
    }

    public static int getLength(CharSequence text) {
        return length(text);
    }

    public static int lengthOf(CharSequence text) {
        return length(text);
    }

    public static int textLength(CharSequence text) {
        return length(text);
    }

    public static int getTextLength(CharSequence text) {
        return length(text);
    }

    public static int getContentLength(CharSequence text) {
        return length(text);
    }

    public static int charCount(CharSequence text) {
        return length(text);
    }

    public static int countChars(CharSequence text) {
        return length(text);
    }

    public static int getCharCount(CharSequence text) {
        return length(text);
    }

    /** The text's width in half-width units: an ASCII char counts 1, any other char 2. */
    public static int getWidth(String text) {
        int width = 0;
        for (int i = 0, n = length(text); i < n; i++) {
            width += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return width;
    }

    public static String nullToEmpty(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String emptyIfNull(String text) {
        return nullToEmpty(text);
    }

    public static String normalize(String text) {
        return nullToEmpty(text);
    }

    public static String asString(CharSequence text) {
        return nullToEmpty(text);
    }

    public static String toSafeString(Object value) {
        return nullToEmpty(value);
    }

    public static String toText(Object value) {
        return nullToEmpty(value);
    }

    public static String toDisplayText(String text) {
        return nullToEmpty(text);
    }

    public static String toShareUrl(String url) {
        return nullToEmpty(url);
    }

    public static String toPlainText(CharSequence text) {
        return nullToEmpty(text);
    }

    public static String valueOf(Object value) {
        return nullToEmpty(value);
    }

    public static String valueOf(int value) {
        return String.valueOf(value);
    }

    public static String valueOf(long value) {
        return String.valueOf(value);
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    public static String formatNumber(int value) {
        return String.valueOf(value);
    }

    /** 12345 gives "1.2w"; zero or less gives "0". */
    public static String formatCount(int count) {
        return ScreenUtils.formatCount(count);
    }

    public static String getTrimmed(CharSequence text) {
        return nullToEmpty(text).trim();
    }

    /** An ARGB colour as "#AARRGGBB". */
    public static String colorToString(int color) {
        return String.format("#%08X", color);
    }

    public static String toColorString(int color) {
        return colorToString(color);
    }

    public static int getInteger(String text) {
        return getInteger(text, 0);
    }

    public static int getInteger(String text, int defaultValue) {
        if (isBlank(text)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLong(String text) {
        return getLong(text, 0L);
    }

    public static long getLong(String text, long defaultValue) {
        if (isBlank(text)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The first maxLines lines of the text (all of it when it has no more). */
    public static SpannableStringBuilder limitLines(SpannableStringBuilder text, int maxLines) {
        if (text == null || maxLines <= 0) {
            return text;
        }
        int end = -1;
        for (int line = 0; line < maxLines; line++) {
            end = TextUtils.indexOf(text, '\n', end + 1);
            if (end < 0) {
                return text;
            }
        }
        return new SpannableStringBuilder(text, 0, end);
    }

    public static SpannableStringBuilder truncate(SpannableStringBuilder text, int maxLines) {
        return limitLines(text, maxLines);
    }
}

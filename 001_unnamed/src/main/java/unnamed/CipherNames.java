package unnamed;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Null-safe string helpers of the SDK-side code: empty checks, safe cuts, formatting and hex.
 */
public final class CipherNames {
    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static final Pattern DOMAIN = Pattern.compile("^[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*$");

    private CipherNames() {
    }

    public static boolean isEmpty(String text) {
        return StringUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !StringUtils.isEmpty(text);
    }

    public static boolean hasContent(String text) {
        return !StringUtils.isBlank(text);
    }

    public static boolean isBlank(String text) {
        return StringUtils.isBlank(text);
    }

    public static boolean isEqual(String a, String b) {
        return StringUtils.equals(a, b);
    }

    /** A host name made of dot-separated labels of letters, digits and inner hyphens. */
    public static boolean isDomainValid(String domain) {
        return domain != null && domain.length() <= 253 && DOMAIN.matcher(domain).matches();
    }

    public static String normalize(String text) {
        return StringUtils.nullToEmpty(text);
    }

    /** The bytes as lower-case hex, "" for null. */
    public static String normalize(byte[] data) {
        return byteArrayToHex(data);
    }

    public static String byteArrayToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = HEX[(data[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[data[i] & 0xF];
        }
        return new String(out);
    }

    /** text[start, end) with the bounds clipped to the text; "" when nothing is left. */
    public static String cutString(String text, int start, int end) {
        if (text == null) {
            return "";
        }
        int from = Math.max(0, start);
        int to = Math.min(text.length(), end);
        return from >= to ? "" : text.substring(from, to);
    }

    public static String substring(String text, int start) {
        return text == null ? "" : cutString(text, start, text.length());
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.ROOT, format, args);
    }

    public static String toLowerCase(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }

    public static String toUpperCase(String text) {
        return text == null ? "" : text.toUpperCase(Locale.ROOT);
    }
}

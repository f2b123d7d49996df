package unnamed;

import android.text.Html;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML text from the server: entities decoded, markup shown as styled text or dropped, numbers
 * picked out of text.
 */
public final class HtmlUtils2 {
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    private HtmlUtils2() {
    }

    /** The markup as styled text ("" for null). */
    public static Spanned parseHtml(String html) {
        return Html.fromHtml(StringUtils.nullToEmpty(html), Html.FROM_HTML_MODE_LEGACY);
    }

    /** The plain text of the markup, tags dropped and entities decoded. */
    public static String convertText(String html) {
        return parseHtml(html).toString();
    }

    /** Escaped markup ("&lt;a href=...&gt;") back as markup ("<a href=...>"). */
    public static String convertHtml(String escaped) {
        return StringUtils.nullToEmpty(escaped).replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    public static String normalize(String html) {
        return StringUtils.nullToEmpty(html);
    }

    /** The first whole number in the text ("signed in 3 days" gives 3), or 0 when it has none. */
    public static int parseNumber(String text) {
        Matcher m = NUMBER.matcher(StringUtils.nullToEmpty(text));
        return m.find() ? StringUtils.getInteger(m.group(), 0) : 0;
    }
}

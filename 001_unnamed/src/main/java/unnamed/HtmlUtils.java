package unnamed;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class HtmlUtils {

    /**
     * Matches from '<' to the next '>'. A '<' with no later '>' is left in place.
     */
    public static final String TAG_PATTERN = "<([^>]*)>";

    /**
     * Clear html text
     *
     * @param content html content
     * @return plain text
     */
    public static String stripTags(String content) {
        if (TextUtils.isEmpty(content))
            return "";
        Pattern pattern = Pattern.compile(TAG_PATTERN);
        Matcher matcher = pattern.matcher(content);
        StringBuffer buf = new StringBuffer();
        boolean result1 = matcher.find();
        while (result1) {
            // An empty replacement drops each tag and keeps the text between tags, so "<b>hi</b>"
            // gives "hi".
            matcher.appendReplacement(buf, "");
            result1 = matcher.find();
        }
        matcher.appendTail(buf);
        return buf.toString();
    }

    /**
     * Extract last number
     *
     * @param content such html text
     * @return last number extracted from the input
     */
    public static int extractLastNumber(String content) {
        if (TextUtils.isEmpty(content))
            return 0;
        content = content.trim();
        try {
            // A number must start with 1-9, so leading zeros are skipped and a lone "0" never
            // matches. For example, "a12b034" gives 34.
            String pattern = "[1-9]\\d*";
            Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(content);

            content = "";
            // Only the last match is kept.
            while (m.find()) {
                content = m.group(0);
            }

            if (TextUtils.isEmpty(content))
                return 0;
            else
                return Integer.parseInt(content);
        } catch (NumberFormatException | PatternSyntaxException e) {
            // Also reached when the last number exceeds int range, e.g. "99999999999", which then
            // yields 0.
            return 0;
        }
    }


    /**
     * Unescape html
     *
     * @param content html text
     * @return Unescaped text
     */
    public static String unescapeHtml(String content) {
        if (TextUtils.isEmpty(content))
            return "";
        // "&amp;" is replaced last, so "&amp;lt;" ends up as "&lt;" rather than "<".
        return content.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
    }

    /**
     * remove any occurrence of the defined tag pair including tag content
     *
     * @param content html text
     * @param tagName like "body" for example
     * @return content with tag pairs removed
     */
    public static String removeTagPairs(String content, String tagName) {
        if (TextUtils.isEmpty(content))
            return "";
        // tagName is put into the regex as pattern syntax. The lazy body match stops at the
        // nearest closing tag, so "<a><a>x</a></a>" leaves "</a>".
        Pattern pattern = Pattern.compile("<[\\s]*?" + tagName + "[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?" + tagName + "[\\s]*?>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(content);
        StringBuffer sb = new StringBuffer();
        boolean result = matcher.find();
        while (result) {
            matcher.appendReplacement(sb, "");
            result = matcher.find();
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Replace every tag and unescape the result
     *
     * @param content html text
     * @param patten  the replacement for each tag
     * @return the content after replaced
     */
    public static String replaceTags(String content, String patten) {
        String dest = "";
        if (TextUtils.isEmpty(content))
            return dest;
        try {
            Pattern pattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(content);
            // patten is a replaceAll replacement, so '$' and '\' in it have special meaning.
            dest = matcher.replaceAll(patten);
            dest = unescapeHtml(dest);
        } catch (PatternSyntaxException e) {
        }
        return dest;
    }

    /**
     * remove any occurrence of the defined tag pair including tag content
     *
     * @param content html text
     * @param tagName like "a" for example
     * @return content with tag pairs removed
     */
    public static String removeAllTagPairs(String content, String tagName) {
        if (TextUtils.isEmpty(content))
            return "";
        // Same pattern as removeTagPairs, applied in one replaceAll call.
        Pattern pattern = Pattern.compile("<[\\s]*?" + tagName + "[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?" + tagName + "[\\s]*?>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll("");
    }

    /**
     * Replaces each opening tag with the value of the given attribute wrapped in
     * strStart and strOverage; tags without that attribute are removed.
     *
     * @param content    original text
     * @param tag        inner text tag
     * @param attribute  the attribute for per tag
     * @param strStart   the start replace text
     * @param strOverage the end replace text
     * @return the result after replace
     */
    public static String wrapTagAttribute(String content, String tag, String attribute, String strStart, String strOverage) {
        if (TextUtils.isEmpty(content))
            return "";
        // Group 1 is the attribute text of an opening tag. A tag with no attributes does not
        // match, because \s+ is required.
        Pattern patternTag = Pattern.compile("<\\s*" + tag + "\\s+([^>]*)\\s*>");
        Pattern patternAttribute = Pattern.compile(attribute + "=\"([^\"]+)\"");
        Matcher matcherTag = patternTag.matcher(content);
        StringBuffer sb = new StringBuffer();
        boolean result = matcherTag.find();
        StringBuffer attributeText;
        Matcher matcherAttribute;
        while (result) {
            attributeText = new StringBuffer();
            matcherAttribute = patternAttribute.matcher(matcherTag.group(1));
            // Only the first match counts. Attribute text before it is kept and text after it is
            // dropped: 'a="1" src="p" b="2"' gives 'a="1" ' plus the wrapped p.
            if (matcherAttribute.find())
                matcherAttribute.appendReplacement(attributeText, strStart + Matcher.quoteReplacement(matcherAttribute.group(1)) + strOverage);
            // attributeText is quoted, so '$' or '\' taken from the attribute text are kept literally.
            matcherTag.appendReplacement(sb, Matcher.quoteReplacement(attributeText.toString()));
            result = matcherTag.find();
        }
        matcherTag.appendTail(sb);
        return sb.toString();
    }

    /**
     * Returns true if the string contains any of the characters &lt;, &gt;, &amp; or "
     */
    public boolean needsEscape(String subject) {
        boolean needsEscape = false;
        // Null and empty strings report false.
        if (subject != null) {
            if (subject.length() > 0) {
                for (int x = 0; x <= subject.length() - 1; x++) {
                    char c = subject.charAt(x);
                    if (c == '<' || c == '>' || c == '&' || c == '"')
                        needsEscape = true;
                }
            }
        }
        return needsEscape;
    }

    /**
     * Escapes html from a string
     * <p>
     * substitutions:<br>
     * & -&gt; &amp;amp;<br>
     * " -&gt; &amp;quot;<br>
     * &lt; -&gt; &amp;lt;<br>
     * &gt; -&gt; &amp;gt;<br>
     */
    public String escapeHtml(String subject) {
        // Returns the same instance, null included, when nothing needs escaping.
        if (!needsEscape(subject))
            return subject;
        char c;
        StringBuffer out = new StringBuffer(subject.length());
        for (int x = 0; x <= subject.length() - 1; x++) {
            c = subject.charAt(x);
            switch (c) {
                case '&': {
                    // Each '&' is escaped, including those starting existing entities: "&lt;"
                    // becomes "&amp;lt;".
                    out.append("&amp;");
                    break;
                }
                case '"': {
                    out.append("&quot;");
                    break;
                }
                case '<': {
                    out.append("&lt;");
                    break;
                }
                case '>': {
                    out.append("&gt;");
                    break;
                }
                default: {
                    out.append(c);
                    break;
                }
            }
        }
        return out.toString();
    }
}

/*
 * Static entry points for parsing post text. One shared show parser and one shared edit parser are
 * held in `Builder` and reused by every call. The edit path first removes an edit-time note from
 * the text and then parses it. The show path parses unchanged text into elements, and
 * `parserToShow` turns elements into display groups. `clearEditTimeInfo` is also used by
 * `ForumBaseElementText.clearEditInfo`.
 */
package com.huawei.fans.module.forum.parser;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringUtils;

public class ForumParserUtils {

    public static class Builder {
        /**
         * Created once, when `Builder` is first used. Every caller shares these same two parser
         * instances.
         */
        public static IForumParser<ForumBaseElement> mShowParser = new ForumShowParser();
        public static IForumParser<ForumBaseElement> mEditParser = new ForumEditParser();
    }

    public static String clearEditTimeInfo(String value) {
        // Null or empty input gives "", not null.
        if (StringUtils.isEmpty(value)) {
            return "";
        }
        // The pattern matches a "last edited by ... at ..." note. It needs at least one whitespace
        // character before the note and exactly one at its end. Only the first match is removed.
        Pattern p = Pattern.compile("\\s+本帖最后由(.+)于(.+)编辑\\s*\\n*\\s");
        Matcher matcher = p.matcher(value);
        StringBuffer result = new StringBuffer();
        if (matcher.find()) {
            // 匹配到了
            int start = matcher.start();
            int end = matcher.end();
            // The text before and after the match is kept, so the note is dropped from the middle
            // of the string.
            if (start > 0) {
                result.append(value.substring(0, start));
            }
            result.append(value.substring(end));
        } else {
            result.append(value);
        }
        return result.toString();
    }

    /**
     * 解析传入的帖子内容，对于编辑状态显示
     *
     * @param content 帖子或者回复
     */
    public static List<ForumBaseElement> parserToEditElements(String content) {
        // Only the edit path strips the note. `parserToElements` parses the text as it is.
        content = ForumParserUtils.clearEditTimeInfo(content);
        List<ForumBaseElement> elements = Builder.mEditParser.parserToElements(content);
        return elements;
    }

    public static List<List<ForumBaseElement>> parserToShow(List<ForumBaseElement> elements) {
        List<List<ForumBaseElement>> outList = Builder.mShowParser.getElementGroups(elements);
        return outList;
    }

    public static List<ForumBaseElement> parserToElements(String content) {
        return Builder.mShowParser.parserToElements(content);
    }

}

/*
 * Turns forum markup with bracket tags into a flat list of ForumBaseElement items in three passes
 * that parserToElements runs in order. clearUselessTags deletes every parseable tag whose name is
 * outside a fixed set and records the kept tags with their positions in the shortened text.
 * getPairGroupInfos matches those tags into single tags and start/end pairs, nesting the pairs
 * found inside another pair. turnToBaseElements then walks the pairs, turns the text between them
 * into text and emoji elements, and turns each pair into elements chosen by its tag name. One
 * Patterns instance per parse supplies the compiled regexes to every step.
 */
package com.huawei.fans.module.forum.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ArrayUtils2;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import unnamed.StringUtils;
import unnamed.UrlUtils;
import androidx.annotation.NonNull;

/**
 * bbs 富文本解析算法产生的Element列表转换器
 */

public class ForumElementsTurner implements IForumElementsTurner<ForumBaseElement> {

    /**
     * Regex sources for the tag grammar. A start tag is a name in brackets with optional attribute
     * text after '=' or whitespace. An end tag puts '/' before the name, and a single tag ends in
     * '/]'. Emoji codes take the form {:N_M:} with two digit runs, and the size rule reads a
     * digits,digits run.
     */
    enum RegexRule {
        /**
         * 匹配[ ]对内的标签
         */
        TagRegex("\\[([^\\[\\]]+)\\]"),
        /**
         * 获取标签头和标签尾
         */
        RegexTagStartOrEnd("\\[(/?([^\\s=\\]]+))[\\s=]?([^\\]]*)/?\\]"),
        /**
         * 获取单标签属性
         */
        RegexTagSingle("\\[([^=\\s\\]]*)/\\]"),
        /**
         * 获取标签的名称
         */
        RegexTagName("[a-z,A-z,_]+[a-z,A-z,_,0-9]*$"),
        /**
         * 获取标签的详细信息
         */
        RegexTagInfo("\\[([^\\s=\\]]+)[\\s=]?([^\\]]*)/?\\]"),

        /**
         * 获取图片标签中的宽高信息
         */
        RegexSize("(\\d+),(\\d+)"),

        /**
         * 是否包含纯数字
         */
        RegexHide("\\d+"),

        /**
         * 系统级高亮(用户)
         */
        RegexUser("[^a-z,0-9,A-z,_,+]+(uid=)(\\d+)"),

        /**
         * 表情
         */
        EmojiRegex("\\{:((\\d+)_(\\d+)):\\}")
        ;

        /**
         * Source text only; Patterns compiles it.
         */
        public final String regex;
        RegexRule(String regex) {
            this.regex = regex;
        }
    }

    /**
     * 使用正则缓存 重复使用
     */
    private class Patterns {
        /**
         * Each public field compiles its regex once when a Patterns is built, while each getter
         * compiles a new Pattern on every call. nextTag(String, int, Patterns) and
         * clearUselessTags use getTagPattern, and all other steps read the fields directly.
         */
        public final Pattern TagPattern = createTagPattern();

        private final Pattern createTagPattern() {
            return Pattern.compile(RegexRule.TagRegex.regex);
        }

        public Pattern getTagPattern() {
            return createTagPattern();
        }

        public final Pattern TagStartOrEndPattern = createTagStartOrEndPattern();

        private final Pattern createTagStartOrEndPattern() {
            return Pattern.compile(RegexRule.RegexTagStartOrEnd.regex);
        }

        public Pattern getTagStartOrEndPattern() {
            return createTagStartOrEndPattern();
        }

        public final Pattern TagSinglePattern = createRegexTagSingle();

        private final Pattern createRegexTagSingle() {
            return Pattern.compile(RegexRule.RegexTagSingle.regex);
        }

        public Pattern getTagSinglePattern() {
            return createRegexTagSingle();
        }

        public final Pattern TagNamePattern = createRegexTagName();

        private final Pattern createRegexTagName() {
            return Pattern.compile(RegexRule.RegexTagName.regex);
        }

        public Pattern getTagNamePattern() {
            return createRegexTagName();
        }

        public final Pattern TagInfoPattern = createTagInfoPattern();

        private final Pattern createTagInfoPattern() {
            return Pattern.compile(RegexRule.RegexTagInfo.regex);
        }

        public Pattern getTagInfoPattern() {
            return createTagInfoPattern();
        }

        public final Pattern SizePattern = createSizePattern();

        private final Pattern createSizePattern() {
            return Pattern.compile(RegexRule.RegexSize.regex);
        }

        public Pattern getSizePattern() {
            return createSizePattern();
        }

        public final Pattern HidePattern = createRegexHide();

        private final Pattern createRegexHide() {
            return Pattern.compile(RegexRule.RegexHide.regex);
        }

        public Pattern getHidePattern() {
            return createRegexHide();
        }

        public final Pattern UserPattern = createUserPattern();

        private final Pattern createUserPattern() {
            return Pattern.compile(RegexRule.RegexUser.regex);
        }

        public Pattern getUserPattern() {
            return createUserPattern();
        }

        public final Pattern EmojiPattern = createEmojiPattern();

        private final Pattern createEmojiPattern() {
            return Pattern.compile(RegexRule.EmojiRegex.regex);
        }

        public Pattern getEmojiPattern() {
            return createEmojiPattern();
        }

    }

    /**
     * 清理内容缓存起来
     */
    private class ClearInfos {
        /**
         * 已经清理了无效标签后的内容
         */
        public String text;
        /**
         * 所有有效标签 已经根据标签在文本中的顺序排序
         */
        public List<TagInfo> tags;

        /**
         * clearUselessTags returns these starting values unchanged for null or empty input.
         */
        public ClearInfos() {
            text = "";
            tags = new ArrayList<>();
        }
    }

    /**
     * 标签信息
     */
    protected class TagInfo {
        /**
         * content is the raw bracket text, e.g. [hr/]. A start tag has only isStart set, an end
         * tag only isEnd, and a single tag both. indexStart and indexEnd bound the tag as a
         * half-open range in the text it was found in; when clearUselessTags sets them, that is
         * the cleaned output text.
         */
        public final String content;
        public String tagName;
        public boolean isStart;
        public boolean isEnd;

        public boolean isEffect;

        public int indexStart;
        public int indexEnd;

        public TagInfo(String content) {
            this.content = content;
        }
    }

    /**
     * 标签对信息
     */
    protected class TagPairGroup {
        /**
         * For a single tag, tagEnd, tagValue and tagPairs are null. For a start/end pair, content
         * runs from the start tag through the end tag, and tagValue is the text strictly between
         * them, nested tags included. The positions here and in tagPairs refer to the same cleaned
         * text.
         */
        public final TagInfo tagStart;
        public final TagInfo tagEnd;

        public final String content;
        /**
         * 标签内容 有的tag对中间无内容则这个为空
         */
        public String tagValue;

        /**
         * 是否是子标签
         */
        public boolean hasParent;
        /**
         * 标签对在文本中的起止位置
         */
        public int startIndex;
        public int endIndex;
        /**
         * 当前标签组里内嵌的标签对
         */
        public List<TagPairGroup> tagPairs;

        private TagPairGroup(String content, TagInfo tagStart, TagInfo tagEnd) {
            this.tagStart = tagStart;
            this.tagEnd = tagEnd;
            this.content = content;
        }
    }

    /**
     * 包含标签对 和跳转位置
     */
    protected class TemPairInfo {
        /**
         * Result of one getNextPairGroup step: group holds the pairs found and may be null or
         * empty when none were produced; index is where the caller resumes scanning.
         */
        public List<TagPairGroup> group;
        public int index;
    }

    //=========================================================
    //                    Util 方法
    //=========================================================
    public TagInfo nextTag(int pos, List<TagInfo> tags) {
        // A linear scan returns the first tag starting at or after pos. Because the list is stored
        // in text order, that is the nearest one. The result is null when pos lies past the last
        // tag's start.
        for (TagInfo tag : tags) {
            if (tag.indexStart >= pos) {
                return tag;
            }
        }
        return null;
    }

    //=========================================================
    //                    内部实现
    //=========================================================
    public TagInfo nextTag(String content, int startIndex, Patterns patterns) {
        // Finds the next bracket text from startIndex and returns it if it parses as a tag, with
        // its position in content. Bracket text that does not parse is stepped over by a recursive
        // call from its end, so each such run adds one call level. A null result means no tag
        // remains.
        TagInfo nextTagInfo = null;
        Pattern pattern = patterns.getTagPattern();
        Matcher matcher = pattern.matcher(content);
        if (matcher.find(startIndex)) {
            int indexLeft = matcher.start();
            int indexRight = matcher.end();
            String curTagContent = matcher.group();
            nextTagInfo = getTag(curTagContent, patterns);
            if (nextTagInfo != null) {
                nextTagInfo.indexStart = indexLeft;
                nextTagInfo.indexEnd = indexRight;
            } else {
                nextTagInfo = nextTag(content, indexRight, patterns);
            }
        }
        matcher.reset();
        return nextTagInfo;
    }

    /**
     * Start/end parsing is tried first, and single-tag parsing only when that yields null. For
     * [hr/] the start/end regex takes hr/ as the name, which fails the name check because '/' is
     * outside the name class. The single-tag regex then gives the name hr with isStart and isEnd
     * both true.
     */
    public TagInfo getTag(String content, Patterns patterns) {
        TagInfo tagInfo = getStartOrEndTag(content, patterns);
        if (tagInfo == null) {
            tagInfo = getSingleTag(content, patterns);
        }
        return tagInfo;
    }

    /**
     * 单标签匹配
     */
    public TagInfo getSingleTag(String content, Patterns patterns) {
        // Whole-string match of the [name/] form; the name must also pass the name regex or the
        // result is null.
        Matcher matcher = patterns.TagSinglePattern.matcher(content);
        if (matcher.matches()) {
            String tagName = matcher.group(1);
            Pattern namePattern = patterns.TagNamePattern;
            if (namePattern.matcher(tagName).matches()) {
                TagInfo tagInfo = new TagInfo(content);
                tagInfo.isStart = true;
                tagInfo.isEnd = true;
                tagInfo.tagName = tagName;
                return tagInfo;
            }
            return null;
        }
        return null;
    }

    public TagInfo getStartOrEndTag(String content, Patterns patterns) {
        Matcher matcher = patterns.TagStartOrEndPattern.matcher(content);
        if (matcher.matches()) {
            String start = matcher.group(1);
            String end = matcher.group(2);
            // 过滤不合法的标签
            if (patterns.TagNamePattern.matcher(end).matches()) {
                TagInfo tagInfo = new TagInfo(content);
                tagInfo.isStart = StringUtils.equals(start, end);
                tagInfo.isEnd = !StringUtils.equals(start, end);
                tagInfo.tagName = end;
                return tagInfo;
            }
            return null;
        }
        return null;
    }

    /**
     * 根据标签组列表获去文本中符合的标签对(前提算法正确)
     */
    private TemPairInfo getNextPairGroup(String content, int index, List<TagInfo> tags) {
        // One step of pair matching from index over the sorted tag list. A single tag becomes a
        // one-item group, and a stray end tag is skipped. A start tag scans forward for an end tag
        // of the same name, collecting the pairs in between as its nested pairs. Example: in
        // [p]a[q]b[/q][/p], a recursive call finds the [q] pair with tagValue b. That pair becomes
        // the only nested pair of [p], whose tagValue is a[q]b[/q], and this step returns index
        // 16.
        List<TagPairGroup> group = new ArrayList<>();
        TagInfo startTagInfo = nextTag(index, tags);
        if (startTagInfo != null) {
            // The search for the end tag starts right after the start tag.
            int tempIndex = startTagInfo.indexEnd;
            if (startTagInfo.isStart) {
                if (startTagInfo.isEnd) {
                    //是单标签
                    TagPairGroup tagPairGroup = new TagPairGroup(startTagInfo.content, startTagInfo, null);
                    tagPairGroup.tagValue = null;
                    tagPairGroup.tagPairs = null;

                    tagPairGroup.startIndex = startTagInfo.indexStart;
                    tagPairGroup.endIndex = startTagInfo.indexEnd;

                    index = startTagInfo.indexEnd;
                    List<TagPairGroup> list = new ArrayList<>();
                    list.add(tagPairGroup);
                    TemPairInfo temPairInfo = new TemPairInfo();
                    temPairInfo.index = index;
                    temPairInfo.group = list;
                    return temPairInfo;
                } else {
                    while (true) {
                        TagInfo nextEndInfo = nextTag(tempIndex, tags);
                        if (nextEndInfo == null) {
                            break;
                        }
                        if (!nextEndInfo.isStart && nextEndInfo.isEnd) {
                            // 下一个确实是尾标签了
                            int pairEnd = nextEndInfo.indexEnd;
                            // 防止同样的标签干扰 如果是同样的直接创建新的标签对
                            if (StringUtils.equals(nextEndInfo.tagName, startTagInfo.tagName)) {
                                // tagValue is cut from the cleaned text between the two tags, so
                                // it still holds nested tags. The pairs collected while scanning
                                // become tagPairs, and their positions are later rebased onto
                                // tagValue.
                                TagPairGroup tagPairGroup = new TagPairGroup(content.substring(startTagInfo.indexStart, nextEndInfo.indexEnd), startTagInfo, nextEndInfo);
                                tagPairGroup.tagPairs = group;
                                tagPairGroup.tagValue = content.substring(startTagInfo.indexEnd, nextEndInfo.indexStart);

                                tagPairGroup.startIndex = startTagInfo.indexStart;
                                tagPairGroup.endIndex = nextEndInfo.indexEnd;
                                List<TagPairGroup> futureList = new ArrayList<>();
                                futureList.add(tagPairGroup);
                                TemPairInfo temPairInfo = new TemPairInfo();
                                temPairInfo.index = pairEnd;
                                temPairInfo.group = futureList;
                                return temPairInfo;
                            }
                            //查找内部
                            TemPairInfo innerPairInfo = getNextPairGroup(content, pairEnd, tags);
                            if (!ArrayUtils2.isEmpty(innerPairInfo.group)) {
                                group.addAll(innerPairInfo.group);
                            }
                            tempIndex = innerPairInfo.index;
                        } else {
                            //查找内部
                            TemPairInfo innerPairInfo = getNextPairGroup(content, tempIndex, tags);
                            if (!ArrayUtils2.isEmpty(innerPairInfo.group)) {
                                group.addAll(innerPairInfo.group);
                            }
                            tempIndex = innerPairInfo.index;
                        }
                    }
                    // The tags ran out with no matching end tag. The start tag is dropped, its
                    // collected nested pairs are returned at this level, and index jumps to the
                    // text length, so enclosing start tags stop as well. Trace for [p][q]x[/p]:
                    // [q] meets [/p], recurses past it to the end and returns nothing. [p] then
                    // also ends unmatched, and no pair is produced.
                    int end = StringUtils.length(content);
                    List<TagPairGroup> futureList = new ArrayList<>();
                    futureList.addAll(group);
                    TemPairInfo pairInfo = new TemPairInfo();
                    pairInfo.group = futureList;
                    pairInfo.index = end;
                    return pairInfo;
                }
            } else {
                // An end tag with no open start at this level yields no group, and scanning
                // resumes right after it.
                TemPairInfo temPairInfo = new TemPairInfo();
                temPairInfo.index = tempIndex;
                return temPairInfo;
            }
        }
        // With no tag at or after index, reporting the text length makes the caller's loop end.
        TemPairInfo temPairInfo = new TemPairInfo();
        temPairInfo.index = content.length();
        return temPairInfo;
    }

    /**
     * Repeats getNextPairGroup from index until the returned index reaches the text length, and
     * concatenates the top-level groups in text order. Each step moves past at least one tag or
     * jumps to the end, so the loop ends. Empty content gives an empty list.
     */
    private List<TagPairGroup> getPairGroupInfos(String content, int index, List<TagInfo> tags) {
        List<TagPairGroup> __pairGroups = new ArrayList<>();

        if (StringUtils.isEmpty(content)) {
            return __pairGroups;
        }
        while (index < content.length()) {
            TemPairInfo temPairInfo = getNextPairGroup(content, index, tags);
            if (temPairInfo == null) {
                break;
            }
            index = temPairInfo.index;
            if (!ArrayUtils2.isEmpty(temPairInfo.group)) {
                __pairGroups.addAll(temPairInfo.group);
            }
        }
        return __pairGroups;
    }

    /**
     * Copies bbs while deleting each parseable tag whose name is outside the listed set; the
     * listed tags stay in the text and are recorded. adjust counts the characters deleted so far
     * and is subtracted from match positions, so the stored indices point into the output.
     * Example: for a[b]c[k]d, with [b] unlisted and [k] listed, [b] at 1..4 is deleted and adjust
     * becomes 3. [k], found at 5..8, is stored as 2..5, which is where ac[k]d holds it.
     */
    @SuppressWarnings("StringBufferMayBeStringBuilder")
    public ClearInfos clearUselessTags(String bbs, Patterns patterns) {
        ClearInfos infos = new ClearInfos();
        if (StringUtils.isEmpty(bbs)) {
            return infos;
        }
        int totalLen = StringUtils.length(bbs);

        StringBuffer bbsBuffer = new StringBuffer();
        List<TagInfo> tempTags = new ArrayList<>();

        Pattern pattern = patterns.getTagPattern();
        Matcher matcher = pattern.matcher(bbs);
        int indexLeft;
        int indexRight = 0;
        int copiedIndex = 0;
        int adjust = 0;
        // 从[ ]对内进行查找匹配
        while (matcher.find(indexRight)) {
            String tagContent = matcher.group();
            indexLeft = matcher.start();
            indexRight = matcher.end();
            // Only bracket text that parses as a start, end or single tag is kept or removed.
            // Other bracket text stays in the output and leaves adjust unchanged. Tags are added
            // in the order found, so tempTags is sorted by indexStart, which nextTag(int, List)
            // relies on.
            TagInfo tagInfo = getTag(tagContent, patterns);
            if (tagInfo != null) {
                tagInfo.indexStart = indexLeft - adjust;
                tagInfo.indexEnd = indexRight - adjust;
                String tagName = tagInfo.tagName;
                if (ForumBaseElement.ElementAttrType.ELEMENT_TAG_URL.attrName.equals(tagName) ||
                        ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName.equals(tagName) ||
                        ForumBaseElement.ElementAttrType.ELEMENT_TAG_QUOTE.attrName.equals(tagName) ||
                        ForumBaseElement.ElementAttrType.ELEMENT_TAG_IMAGE.attrName.equals(tagName) ||
                        ForumBaseElement.ElementAttrType.ELEMENT_TAG_CLIENT_HIDE.attrName.equals(tagName) ||
                        ForumBaseElement.ElementAttrType.ELEMENT_TAG_EMOTION.attrName.equals(tagName) ||
                        ForumBaseElement.ElementAttrType.ELEMENT_TAG_HR.attrName.equals(tagName) ||
                        ForumBaseElement.ElementAttrType.ELEMENT_TAG_TD.attrName.equals(tagName) ||
                        ForumBaseElement.ElementAttrType.ELEMENT_TAG_TR.attrName.equals(tagName) ||
                        ForumBaseElement.ElementAttrType.ELEMENT_TAG_ALIGN.attrName.equals(tagName)
                        ) {
                    //如果找到了有效标签
                    tempTags.add(tagInfo);
                } else {
                    // 无效标签 拼接标签左侧的内容 并跳过标签本身
                    if (copiedIndex < indexLeft) {
                        bbsBuffer.append(bbs.substring(copiedIndex, indexLeft));
                    }
                    adjust += indexRight - indexLeft;
                    copiedIndex = indexRight;
                }
            }
        }
        // The tail after the last deleted tag, kept tags included, is copied here; when nothing
        // was deleted this copies all of bbs.
        if (copiedIndex < totalLen) {
            bbsBuffer.append(bbs.substring(copiedIndex));
        }
        infos.text = bbsBuffer.toString();
        infos.tags = tempTags;
        return infos;
    }

    //=========================================================
    //                    解析
    //=========================================================

    /**
     * 解析自定义数据信息
     *
     * @param text 原始数据
     * @return 节点列表
     */
    private List<ForumBaseElement> parseText(String text, Patterns patterns) {
        // Splits text on emoji codes. The text before each code becomes a text element, and each
        // code becomes an emoji element built from the whole code, N_M and the two digit runs
        // parsed as ints. The rest after the last code is appended as text. Example: hi{:1_2:}!
        // gives text hi, an emoji with 1_2, 1 and 2, then text !. A digit run too long for int
        // makes Integer.valueOf throw NumberFormatException.
        List<ForumBaseElement> items = new ArrayList<>();
        if (StringUtils.isEmpty(text)) {
            return items;
        }
        // 表情匹配
        Pattern emojiPattern = patterns.EmojiPattern;
        Matcher matcher = emojiPattern.matcher(text);
        int index = 0;
        int indexLeft;
        int indexRight;
        while (matcher.find(index)) {
            indexLeft = matcher.start();
            indexRight = matcher.end();

            String source = matcher.group();
            String keyData = matcher.group(1);
            String height = matcher.group(2);
            String weight = matcher.group(3);

            // 如果符合则表情
            if (EmojiMap.getEmoji(source) != null) {
                // 左侧文字
                if (index < indexLeft) {
                    String content = text.substring(index, indexLeft);
                    items.add(new ForumBaseElementText(content, ForumBaseElement.ElementType.ELEMENT_TEXT));
                }
                items.add(new ForumBaseElementEmoji(source, keyData, Integer.valueOf(height), Integer.valueOf(weight)));
            } else {
                //跳过吧
                if (index < indexLeft) {
                    String content = text.substring(index, indexLeft);
                    items.add(new ForumBaseElementText(content, ForumBaseElement.ElementType.ELEMENT_TEXT));
                }
                items.add(new ForumBaseElementEmoji(source, keyData, Integer.valueOf(height), Integer.valueOf(weight)));
            }
            index = indexRight;
        }
        // 余下部分文字
        if (index < text.length()) {
            String content = text.substring(index);
            items.add(new ForumBaseElementText(content, ForumBaseElement.ElementType.ELEMENT_TEXT));
        }
        return items;
    }

    /**
     * Flags the first element with appendStart and the last with appendEnd, and bumps both
     * counters. A one-element list gets both on the same element; an empty list is left alone.
     */
    private void setStartAndEndLines(boolean appendStart, boolean appendEnd, List<ForumBaseElement> elements) {
        int len = ArrayUtils2.size(elements);
        if (len > 0) {
            ForumBaseElement start = elements.get(0);
            start.startByLineIfText = appendStart;
            start.startByLineIfTextCount += 1;
            ForumBaseElement end = elements.get(len - 1);
            end.endByLineIfText = appendEnd;
            end.endByLineIfTextCount += 1;
        }
    }

    /**
     * 将标签组转间为基本自定义结构
     *
     * @param bbs    原始数据
     * @param groups 标签组列表
     */
    private List<ForumBaseElement> turnToBaseElements(String bbs, List<TagPairGroup> groups, int orgIndex, boolean hasLast, Patterns patterns) {
        // Walks groups in order over bbs. Text before each group is stripped of tags and parsed
        // for emoji, and the group goes to the with-sub or without-sub converter depending on
        // whether it has nested pairs; the text after the last group is parsed last. orgIndex is
        // where bbs starts in the cleaned text, since group positions are stored against that
        // text. Example: in a nested call bbs is a[q]b[/q] with orgIndex 3, so a [q] pair at 4
        // maps to 1 and a is emitted before it.
        if (StringUtils.isEmpty(bbs)) {
            return new ArrayList<>();
        }
        List<ForumBaseElement> items = new ArrayList<>();
        int size = ArrayUtils2.size(groups);
        int start = 0;
        int end = 0;
        TagPairGroup group = null;
        int sStart = 0;
        int sEnd = 0;
        List<ForumBaseElement> temEles = null;
        for (int i = 0; i < size; i++) {
            group = groups.get(i);
            sStart = group.tagStart.indexStart - orgIndex;
            sEnd = group.endIndex - orgIndex;
            end = sStart;
            if (start < end) {
                temEles = turnToBaseElementsByTextWithOutTagPair(bbs.substring(start, end), patterns);
                if (!ArrayUtils2.isEmpty(temEles)) {
                    items.addAll(temEles);
                }
            }
            // Single tags have null tagPairs, so they always take the without-sub path.
            if (ArrayUtils2.isEmpty(group.tagPairs)) {
                temEles = turnToBaseElementsByTagPairWithOutSub(group, patterns);
                if (!ArrayUtils2.isEmpty(temEles)) {
                    items.addAll(temEles);
                }
            } else {
                temEles = turnToBaseElementsByTagPairWithSub(group, hasLast, patterns);
                if (!ArrayUtils2.isEmpty(temEles)) {
                    items.addAll(temEles);
                }
            }
            // The next text run starts after this group's end, so the group's own text is not
            // parsed again as plain text.
            start = sEnd;
        }
        if (start < StringUtils.length(bbs)) {
            temEles = turnToBaseElementsByTextWithOutTagPair(bbs.substring(start), patterns);
            if (!ArrayUtils2.isEmpty(temEles)) {
                items.addAll(temEles);
            }
        }
        return items;
    }

    /**
     * 解析标签组数据 对普通文本
     * <p>
     * 若没有这个则可能出现嵌套闭环
     */
    private List<ForumBaseElement> turnToBaseElementsByTextWithOutTagPair(String text, Patterns patterns) {
        // Tags of any name left in a plain text run are removed before emoji parsing, so they
        // appear neither as text nor as elements.
        return parseText(clearAllNotGroupTag(text, patterns), patterns);
    }

    /**
     * 去除文本中的所有标签 只保留标签之间的内容
     */
    @NonNull
    @SuppressWarnings("StringBufferMayBeStringBuilder")
    private String clearAllNotGroupTag(String text, Patterns patterns) {
        if (StringUtils.isEmpty(text)) {
            return text;
        }
        List<TagInfo> tags = new ArrayList<>();
        StringBuffer bbsBuffer = new StringBuffer();
        int totalLen = StringUtils.length(text);
        int indexLeft;
        TagInfo next;
        int startIndex = 0;
        // Removes recognised start, end and single tags and keeps bracket text that is not a tag.
        // A null or empty input is returned unchanged.
        while ((next = nextTag(text, startIndex, patterns)) != null) {
            indexLeft = next.indexStart;
            if (startIndex < indexLeft) {
                bbsBuffer.append(text.substring(startIndex, indexLeft));
            }
            startIndex = next.indexEnd;
        }
        bbsBuffer.append(text.substring(startIndex));
        return bbsBuffer.toString();
    }

    /**
     * 解析标签组数据 对有子标签的数据
     *
     * @param group 当前所在标签组信息
     */
    private List<ForumBaseElement> turnToBaseElementsByTagPairWithSub(TagPairGroup group, boolean hasLast, Patterns patterns) {
        List<ForumBaseElement> elements = new ArrayList<>();
        if (group == null) {
            return elements;
        }
        List<TagPairGroup> pairs = group.tagPairs;
        String tagName = group.tagStart.tagName;
        String tagInfo = group.tagStart.content;
        String startContent = group.content;
        String tagValue = group.tagValue;
        String endContent = null;
        if (group.tagEnd != null) {
            endContent = group.tagEnd.content;
        }
        // tagStart.indexEnd is where tagValue begins in the cleaned text, which rebases the stored
        // positions of the nested pairs onto tagValue.
        List<ForumBaseElement> subElms = turnToBaseElements(group.tagValue, pairs, group.tagStart.indexEnd, false, patterns);
        Matcher matcher = patterns.TagInfoPattern.matcher(tagInfo);
        String head = null;
        String front = null;
        boolean isForward = false;
        if (startContent.contains("主题介绍：")) {
            isForward = true;
        }
        if (matcher.matches()) {
            head = matcher.group(2);
            //当前只存在网络图片的显示 因为有些tag的数据为本地 需要特殊处理 等后续的需求产生再说
            if (UrlUtils.isWebUrl(head)) {
                front = head;
            }
        }
        if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_URL.attrName, tagName)) {
            // 处理超链接标签
            if (!StringUtils.isEmpty(front)) {
                //处理超链接属性 子级标签设置超链接 子级文字转为超链接标签
                int size = ArrayUtils2.size(subElms);
                // With a web URL in the head, nested tag elements get that url unless their
                // tagValue starts with @. Nested text elements are wrapped in a new tag group
                // whose content is start tag, text and end tag. Elements of any other type are not
                // added.
                for (int i = 0; i < size; i++) {
                    ForumBaseElement ele = subElms.get(i);
                    if (ele.getType() == ForumBaseElement.ElementType.ELEMENT_TAG) {
                        if (!StringUtils.isEmpty(ele.getTagValue()) && ele.getTagValue().startsWith("@")) {
                            elements.add(ele);
                            continue;
                        }
                        // The cast relies on tag-type elements being ForumBaseElementTagGroup
                        // instances.
                        ForumBaseElementTagGroup grp = (ForumBaseElementTagGroup) ele;
                        grp.url = front;
                        elements.add(grp);
                        continue;
                    }
                    if (ele.getType() == ForumBaseElement.ElementType.ELEMENT_TEXT) {
                        String start = group.tagStart.content;
                        // tagEnd is set here, because only start/end pairs can carry nested pairs.
                        String end = group.tagEnd.content;
                        String content = start + ele.content + end;
                        ForumBaseElementTagGroup grp = new ForumBaseElementTagGroup(content, start, end, ForumBaseElement.ElementType.ELEMENT_TAG);
                        grp.subGroupElement = ele;
                        grp.tagValue = ele.content;
                        grp.url = front;
                        elements.add(grp);
                        continue;
                    }
                }
            } else {
                // Without a web URL head, the nested elements pass through unchanged and carry no
                // link.
                elements.addAll(subElms);
            }
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName, tagName)) {
            // 解析附件属性 一般不会有子级
            elements.addAll(subElms);
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_QUOTE.attrName, tagName)) {
            // 处理引用 合并子项显示内容 含有链接或附件时保留子项
            StringBuffer buffer = new StringBuffer();
            boolean isLink = false;
            int size = ArrayUtils2.size(subElms);
            for (int i = 0; i < size; i++) {
                IForumElement ele = subElms.get(i);
                if (StringUtils.equals(ele.getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_URL.attrName)
                        || StringUtils.equals(ele.getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName)) {
                    isLink = true;
                }
                buffer.append(subElms.get(i).getShowContent());
            }
            // The quote group keeps the start tag's raw text as tagInfo and the whole pair text as
            // its content, while its value is the joined show text.
            ForumBaseElementTagGroup grp = new ForumBaseElementTagGroup(startContent, tagInfo, endContent, ForumBaseElement.ElementType.ELEMENT_TAG);
            grp.tagValue = buffer.toString();
            grp.tagName = tagName;
            if (isLink) {
                grp.subGroupElements = subElms;
            }
            elements.add(grp);
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_IMAGE.attrName, tagName)) {
            // 图片标签直接显示子项内容
            elements.addAll(subElms);
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_CLIENT_HIDE.attrName, tagName)) {
            // 处理隐藏层级 只显示等级以内内容
            matcher = patterns.HidePattern.matcher(StringUtils.nullToEmpty(head));
            // The level is the first digit run in the attribute text, e.g. 5 for level5, and stays
            // 0 when there is none. A run too long for int makes Integer.valueOf throw.
            int client_hide = 0;
            if (matcher.find()) {
                client_hide = Integer.valueOf(matcher.group());
            }
            if (client_hide > 0) {
                StringBuffer buffer = new StringBuffer();
                int size = ArrayUtils2.size(subElms);
                for (int i = 0; i < size; i++) {
                    buffer.append(subElms.get(i).getShowContent());
                }
                ForumBaseElementTagGroup grp = new ForumBaseElementTagGroup(startContent, tagInfo, endContent, ForumBaseElement.ElementType.ELEMENT_TAG);
                grp.tagValue = buffer.toString();
                grp.tagName = tagName;
                grp.client_hide = client_hide;
                elements.add(grp);
            } else {
                // 如果隐藏不显示则直接显示子项内容
                elements.addAll(subElms);
            }
        } else {
            // 其他标签直接加入显示 tr、hr、align 标签的内容以换行结尾
            boolean isTableOrLine = StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_TD.attrName, tagName)
                    || StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_TR.attrName, tagName)
                    || StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_HR.attrName, tagName);
            // On the last nested element, the end flag becomes true only for the tr, hr and align
            // names. The first element's start flag is set to false.
            setStartAndEndLines(false,
                    StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_TR.attrName, tagName)
                            || StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_HR.attrName, tagName)
                            || StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_ALIGN.attrName, tagName),
                    subElms);
            elements.addAll(subElms);
        }
        return elements;
    }

    /**
     * 解析标签组数据
     *
     * @param group 当前所在标签组信息
     */
    private List<ForumBaseElement> turnToBaseElementsByTagPairWithOutSub(TagPairGroup group, Patterns patterns) {
        // Converts a single tag, or a pair without nested pairs, into elements by tag name. A pair
        // that does have nested pairs is logged and yields an empty list. head and front are
        // derived as in the with-sub converter, and isUrl records whether the head is a web URL.
        List<ForumBaseElement> elements = new ArrayList<>();
        List<TagPairGroup> pairs = group.tagPairs;
        if (!ArrayUtils2.isEmpty(pairs)) {
            LogUtil.error("传递错误：应该使用-->turnToBaseElementsByTagPairWithSub(pair)");
            return elements;
        }
        String tagName = group.tagStart.tagName;
        String tagInfo = group.tagStart.content;
        String startContent = group.content;
        String endContent = null;
        if (group.tagEnd != null) {
            endContent = group.tagEnd.content;
        }
        String tagValue = group.tagValue;

        Matcher matcher = patterns.TagInfoPattern.matcher(tagInfo);
        String head = null;
        String front = null;
        boolean isUrl = false;
        if (matcher.matches()) {
            head = matcher.group(2);
            isUrl = UrlUtils.isWebUrl(StringUtils.nullToEmpty(head));
            if (isUrl) {
                front = head;
            } else {
                front = null;
            }
        }
        // Only a web URL head, or a value that is one, yields elements; otherwise this pair and its
        // text produce nothing.
        if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_URL.attrName, tagName)) {
            // 处理超链接标签 "[url]address[/url]" 的地址在内容中
            if (!isUrl && UrlUtils.isWebUrl(StringUtils.nullToEmpty(tagValue))) {
                head = tagValue;
                isUrl = true;
            }
            if (isUrl) {
                // An empty value yields a single link group with no nested element.
                if (StringUtils.isEmpty(tagValue)) {
                    ForumBaseElementTagGroup grp = new ForumBaseElementTagGroup(startContent, tagInfo, endContent, ForumBaseElement.ElementType.ELEMENT_TAG);
                    grp.tagValue = tagValue;
                    grp.tagName = tagName;
                    grp.url = head;
                    grp.subGroupElement = null;
                    elements.add(grp);
                } else {
                    // Each text piece of the stripped value becomes a link group that keeps the
                    // whole tagValue, not just its piece. When the value starts with @, uid is
                    // also taken from a uid=digits run in the url preceded by a character outside
                    // the name-like class, e.g. 42 from ...?uid=42. Emoji elements are added as
                    // they are.
                    List<ForumBaseElement> temEles = turnToBaseElementsByTextWithOutTagPair(group.tagValue, patterns);
                    int len = ArrayUtils2.size(temEles);
                    for (int i = 0; i < len; i++) {
                        ForumBaseElement ele = temEles.get(i);
                        switch (ele.getType()) {
                            case ELEMENT_TAG: {
                            }
                            break;
                            case ELEMENT_TEXT: {
                                ForumBaseElementTagGroup grp = new ForumBaseElementTagGroup(startContent, tagInfo, endContent, ForumBaseElement.ElementType.ELEMENT_TAG);
                                grp.tagValue = tagValue;
                                grp.tagName = tagName;
                                grp.url = head;
                                grp.subGroupElement = ele;

                                if (tagValue.startsWith("@")) {
                                    matcher = patterns.UserPattern.matcher(head);
                                    if (matcher.find()) {
                                        grp.uid = Long.valueOf(matcher.group(2));
                                    }
                                }
                                elements.add(grp);
                            }
                            break;
                            case ELEMENT_EMOJI: {
                                elements.add(ele);
                            }
                            break;
                            default:
                                break;
                        }
                    }
                }
            }
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName, tagName)) {
            // 解析附件属性 一般不会有子级
            IForumElement.AttachInfo info = JsonUtils.fromJson(group.tagValue, IForumElement.AttachInfo.class);
            // When the JSON parse of tagValue gives null, the raw pair text, tags included, is
            // shown as one plain text element.
            if (info != null) {
                ForumBaseElementTagGroup grp = new ForumBaseElementTagGroup(startContent, tagInfo, endContent, ForumBaseElement.ElementType.ELEMENT_TAG);
                grp.tagValue = tagValue;
                grp.tagName = tagName;
                grp.attachInfo = info;
                elements.add(grp);
            } else {
                String start = group.tagStart != null ? group.tagStart.content : "";
                String end = group.tagEnd != null ? group.tagEnd.content : "";
                String content = group != null ? group.content : "";
                // 解析失败 直接按文字处理
                elements.add(new ForumBaseElementText(content, ForumBaseElement.ElementType.ELEMENT_TEXT));
            }
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_QUOTE.attrName, tagName)) {
            // 处理引用 去除内容中的所有标签后显示
            ForumBaseElementTagGroup grp = new ForumBaseElementTagGroup(startContent, tagInfo, endContent, ForumBaseElement.ElementType.ELEMENT_TAG);
            grp.tagValue = clearAllNotGroupTag(tagValue, patterns);
            grp.tagName = tagName;
            elements.add(grp);
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_IMAGE.attrName, tagName)) {
            // 处理图片属性 优先使用标签内容中的网络图片地址 其次使用标签头中的地址
            String imageUrl = null;
            if (UrlUtils.isWebUrl(tagValue) && UrlUtils.isImageUrl(tagValue)) {
                imageUrl = tagValue;
            } else if (UrlUtils.isImageUrl(front)) {
                imageUrl = front;
            }
            if (!StringUtils.isEmpty(imageUrl)) {
                // Width and height come from the first digits,digits run in the head, otherwise
                // both stay 0. For a head of 640,480 with an image address as the value, width is
                // 640 and height is 480. url is front, which is null unless the head is a web URL.
                matcher = patterns.SizePattern.matcher(StringUtils.nullToEmpty(head));
                int width = 0;
                int height;
                if (matcher.find()) {
                    width = Integer.valueOf(matcher.group(1));
                    height = Integer.valueOf(matcher.group(2));
                } else {
                    height = 0;
                }
                ForumBaseElementTagGroup grp = new ForumBaseElementTagGroup(startContent, tagInfo, endContent, ForumBaseElement.ElementType.ELEMENT_TAG);
                // tagValue is rewritten to the chosen address: it is kept when it qualified itself
                // and replaced by front otherwise, so it ends up equal to imageUrl.
                if (!UrlUtils.isWebUrl(tagValue) || !UrlUtils.isImageUrl(tagValue)) {
                    if (UrlUtils.isImageUrl(front)) {
                        tagValue = front;
                    } else {
                        tagValue = "";
                    }
                }
                grp.tagValue = tagValue;
                grp.tagName = tagName;
                grp.url = front;
                grp.width = width;
                grp.height = height;
                elements.add(grp);
            }
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_CLIENT_HIDE.attrName, tagName)) {
            // 处理隐藏层级 只显示等级以内内容
            matcher = patterns.HidePattern.matcher(StringUtils.nullToEmpty(head));
            int client_hide = 0;
            if (matcher.find()) {
                client_hide = Integer.valueOf(matcher.group());
            }
            if (client_hide > 0) {
                ForumBaseElementTagGroup grp = new ForumBaseElementTagGroup(startContent, tagInfo, endContent, ForumBaseElement.ElementType.ELEMENT_TAG);
                grp.tagValue = tagValue;
                grp.tagName = tagName;
                grp.client_hide = client_hide;
                elements.add(grp);
            }
        } else {
            // 如果是没有参数的标签直接加入显示 调用前面的无标签对解析文字 tr、hr、align 标签的内容以换行结尾
            List<ForumBaseElement> temEles = turnToBaseElementsByTextWithOutTagPair(tagValue, patterns);
            if (temEles != null) {
                boolean isTableOrLine = StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_TD.attrName, tagName)
                        || StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_TR.attrName, tagName)
                        || StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_HR.attrName, tagName);
                // As for pairs with nested pairs, the first element's start flag is set to false,
                // and the last element's end flag becomes true for the tr, hr and align names.
                setStartAndEndLines(false,
                        StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_TR.attrName, tagName)
                                || StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_HR.attrName, tagName)
                                || StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_ALIGN.attrName, tagName),
                        temEles);
                elements.addAll(temEles);
            }
        }
        return elements;
    }

    /**
     * 将普通的自定义数据解析为结构化数据
     *
     * @param html 原始数据
     * @return 结构化数据
     */
    @Override
    public List<ForumBaseElement> parserToElements(String html) {
        // The steps must run in this order. Pair matching needs the tag positions that cleaning
        // computes for its output text, and the top-level conversion reads that same text with
        // offset 0.
        Patterns patterns = new Patterns();

        ClearInfos clearInfos = clearUselessTags(html, patterns);
        String bbs = clearInfos.text;
        List<TagInfo> tags = clearInfos.tags;
        // 获取正确的标签组嵌套
        List<TagPairGroup> pairGroups = getPairGroupInfos(bbs, 0, tags);
        //现在可以得到组信息数据列表 解析即可
        List<ForumBaseElement> elements = turnToBaseElements(bbs, pairGroups, 0, true, patterns);
        return elements;
    }
}

/*
 * Turns forum post markup, where tags are written in square brackets and emoji as {:n_n:} codes,
 * into a flat list of ForumBaseElement objects. parserToElements runs three stages in order.
 * clearUselessTags strips every recognised tag outside a fixed set of kept names and records the
 * kept ones with offsets into the stripped text. getPairGroupInfos nests those tags into
 * open/close pair groups. turnToBaseElements then walks the groups, converting each one by its tag
 * name and splitting the text between groups into text and emoji elements. A fresh Patterns
 * instance is built for each call and passed down to every stage.
 */
package com.huawei.fans.module.forum.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ArrayUtils2;
import unnamed.JsonUtils;
import unnamed.Logger5;
import unnamed.Marked;
import unnamed.StringUtils;
import unnamed.UrlUtils;

public class ForumShowElementsTurner implements IForumElementsTurner<ForumBaseElement> {

    /**
     * Regular expressions for the bracket markup; each constant holds the raw regex text that
     * Patterns compiles.
     */
    enum RegexRule {

        /**
         * Finds any bracketed run with no inner brackets, e.g. "[b]" gives group 1 "b"; in "[[a]"
         * only "[a]" matches.
         */
        TagRegex("\\[([^\\[\\]]+)\\]"),//标签

        /**
         * Group 1 is the name with an optional leading slash and group 2 the bare name, so "[/b]"
         * gives "/b" and "b", while "[img=300,200]" gives "img", "img" and the attribute "300,200"
         * in group 3.
         */
        RegexTagStartOrEnd("\\[(/?([^\\s=\\]]+))[\\s=]?([^\\]]*)/?\\]"),//开始或者结束标签

        /**
         * Matches a whole self-closing tag such as "[hr/]", with group 1 "hr".
         */
        RegexTagSingle("\\[([^=\\s\\]]*)/\\]"),//单个标签

        RegexTagName("[a-z,A-z,_]+[a-z,A-z,_,0-9]*$"),//标签名字规则

        /**
         * Group 1 is the tag name and group 2 everything after the "=" or space up to the closing
         * bracket, so "[img=300,200]" gives "300,200".
         */
        RegexTagInfo("\\[([^\\s=\\]]+)[\\s=]?([^\\]]*)/?\\]"),//完整标签（开始，结束，单个）

        RegexSize("(\\d+),(\\d+)"),//尺寸

        RegexHide("\\d+"),//隐藏此层
                /**
                 * Group 2 is the digit run after "uid=", which must follow at least one character
                 * outside the class, e.g. "?uid=42" gives "42".
                 */
                RegexUser("[^a-z,0-9,A-z,_,+]+(uid=)(\\d+)"),

        /**
         * "{:2_30:}" gives group 1 "2_30", group 2 "2" and group 3 "30".
         */
        EmojiRegex("\\{:((\\d+)_(\\d+)):\\}")

        ;

        public final String regex;

        RegexRule(String regex) {
            this.regex = regex;
        }

    }

    /**
     * The fields compile each regex once per instance, while every getX method compiles a new
     * Pattern on each call; clearUselessTags and the text-based nextTag use the getters, and the
     * other methods use the fields directly.
     */
    private class Patterns {
        public final Pattern TagPattern = createTagPattern();
        public final Pattern TagStartOrEndPattern = createTagStartOrEndPattern();
        public final Pattern TagSinglePattern = createRegexTagSingle();
        public final Pattern TagNamePattern = createRegexTagName();
        public final Pattern TagInfoPattern = createTagInfoPattern();
        public final Pattern SizePattern = createSizePattern();
        public final Pattern HidePattern = createRegexHide();
        public final Pattern UserPattern = createUserPattern();

        public final Pattern EmojiPattern = createEmojiPattern();

        private Patterns() {
        }

        private final Pattern createRegexHide(){
            return Pattern.compile(RegexRule.RegexHide.regex);
        }

        private final Pattern createRegexTagName() {
            return Pattern.compile(RegexRule.RegexTagName.regex);
        }

        private final Pattern createRegexTagSingle() {
            return Pattern.compile(RegexRule.RegexTagSingle.regex);
        }

        private final Pattern createSizePattern() {
            return Pattern.compile(RegexRule.RegexSize.regex);
        }

        private final Pattern createTagInfoPattern() {
            return Pattern.compile(RegexRule.RegexTagInfo.regex);
        }

        private final Pattern createTagPattern() {
            return Pattern.compile(RegexRule.TagRegex.regex);
        }

        private final Pattern createTagStartOrEndPattern() {
            return Pattern.compile(RegexRule.RegexTagStartOrEnd.regex);
        }

        private final Pattern createUserPattern() {
            return Pattern.compile(RegexRule.RegexUser.regex);
        }

        private final Pattern createEmojiPattern() {
            return Pattern.compile(RegexRule.EmojiRegex.regex);
        }

        /**
         * Each getter below returns a freshly compiled Pattern, not the matching field.
         */
        public Pattern getUserPattern() {
            return createUserPattern();
        }

        public Pattern getTagSinglePattern() {
            return createRegexTagSingle();
        }

        public Pattern getTagNamePattern() {
            return createRegexTagName();
        }

        public Pattern getSizePattern() {
            return createSizePattern();
        }

        public Pattern getHidePattern() {
          return   createRegexHide();
        }

        public Pattern getEmojiPattern() {
            return createEmojiPattern();
        }

        public Pattern getTagInfoPattern() {
            return createTagInfoPattern();
        }

        public Pattern getTagStartOrEndPattern() {
            return createTagStartOrEndPattern();
        }

        public Pattern getTagPattern() {
            return createTagPattern();
        }


    }

    /**
     * Result of clearUselessTags: the text with dropped tags removed, and the kept tags in text
     * order with offsets into that text.
     */
    private class ClearInfos {
        public String text = "";
        public List<TagInfo> tags = new ArrayList<>();

        public ClearInfos() {
        }
    }

    /**
     * One recognised tag. A start tag has only isStart set, an end tag has only isEnd, and a
     * self-closing tag has both. indexStart and indexEnd form a half-open range over the text the
     * tag was found in.
     */
    protected class TagInfo {
        public final String content;
        public boolean isStart;
        public String tagName;
        public boolean isEnd;
        public int indexStart;
        public int indexEnd;
        public boolean isEffect;

        public TagInfo(String content) {
            this.content = content;
        }
    }

    /**
     * A single tag or a matched start/end pair. content runs from the start tag's first character
     * to the end tag's last, tagValue is the text between the two tags, and tagPairs holds the
     * nested groups. A single tag has a null tagEnd, a null tagValue and null tagPairs.
     */
    protected class TagPairGroup {
        public final TagInfo tagStart;
        public final TagInfo tagEnd;
        public final String content;
        public List<TagPairGroup> tagPairs;
        public String tagValue;
        public int startIndex;
        public int endIndex;
        public boolean hasParent;

        private TagPairGroup(String content, TagInfo tagStart, TagInfo tagEnd) {
            this.tagStart = tagStart;
            this.tagEnd = tagEnd;
            this.content = content;
        }
    }

    /**
     * Result of one getNextPairGroup step: the groups found, which may be null or empty, and the
     * offset where the caller should continue scanning.
     */
    protected class TemPairInfo {
        public List<TagPairGroup> group;
        public int index;

        public TemPairInfo() {
        }
    }

    /**
     * Copies the input while dropping each bracket that getTag recognises but whose name is
     * outside the kept set. Brackets that getTag cannot parse stay in the text and are not
     * recorded. Kept tags are recorded with offsets shifted left by the length removed before
     * them, so they index into the returned text, not the input. Empty or null input gives empty
     * text and no tags.
     */
    public ClearInfos clearUselessTags(String content, final Patterns patterns) {
        ClearInfos clearInfos = new ClearInfos();
        if (StringUtils.isEmpty(content)) {
            return clearInfos;
        }

        final int length = StringUtils.length(content);
        StringBuffer buffer = new StringBuffer();
        List<TagInfo> tagInfos = new ArrayList<>();
        final Pattern TagPattern = patterns.getTagPattern();
        final Matcher matcher = TagPattern.matcher(content);

        int start = 0;
        int end = 0;
        int copyIndex = 0;
        int removedLen = 0;
        // find(start) resets the matcher and searches from start; each match is at least three
        // characters long, so start always moves forward.
        while (matcher.find(start)) {
            final String group = matcher.group();
            final int tmpStart = matcher.start();
            end = matcher.end();
            final TagInfo tagInfo = getTag(group, patterns);
            // A null tagInfo leaves the bracket in place: it is copied later along with the text
            // around it, and removedLen is not changed.
            if (tagInfo != null) {
                // 位置按已删除的文本长度修正
                tagInfo.indexStart = tmpStart - removedLen;
                tagInfo.indexEnd = end - removedLen;
                final String tagName = tagInfo.tagName;
                // Only these names survive. Any other parsed name is cut from the text, but the
                // text between its brackets stays.
                final boolean isEffect = ForumBaseElement.ElementAttrType.ELEMENT_TAG_URL.attrName.equals(tagName)
                        || ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName.equals(tagName)
                        || ForumBaseElement.ElementAttrType.ELEMENT_TAG_QUOTE.attrName.equals(tagName)
                        || ForumBaseElement.ElementAttrType.ELEMENT_TAG_IMAGE.attrName.equals(tagName)
                        || ForumBaseElement.ElementAttrType.ELEMENT_TAG_CLIENT_HIDE.attrName.equals(tagName)
                        || ForumBaseElement.ElementAttrType.ELEMENT_TAG_EMOTION.attrName.equals(tagName)
                        || ForumBaseElement.ElementAttrType.ELEMENT_TAG_HR.attrName.equals(tagName)
                        || ForumBaseElement.ElementAttrType.ELEMENT_TAG_TD.attrName.equals(tagName)
                        || ForumBaseElement.ElementAttrType.ELEMENT_TAG_TR.attrName.equals(tagName)
                        || ForumBaseElement.ElementAttrType.ELEMENT_TAG_ALIGN.attrName.equals(tagName)
                        || ForumBaseElement.ElementAttrType.ELEMENT_TAG_BOLD.attrName.equals(tagName)
                ;
                if (isEffect) {
                    //有效的标签额外保存
                    tagInfos.add(tagInfo);
                } else {
                    //当前不是需要的标签
                    if (copyIndex < tmpStart) {
                        final String substring = content.substring(copyIndex, tmpStart);
                        buffer.append(substring);
                    }
                    // Example: in "[foo]ab" followed by a kept tag at offsets 7..12, dropping
                    // "[foo]" adds 5 to removedLen, so the kept tag is stored at 2..7 in the
                    // stripped text "ab...".
                    removedLen += end - tmpStart;
                    copyIndex = end;
                }

            }
            start = end;
        }

        // Appends whatever follows the last dropped tag, including any kept tags and unparsed
        // brackets after it.
        if (copyIndex < length) {
            final String substring = content.substring(copyIndex);
            buffer.append(substring);
        }

        clearInfos.text = buffer.toString();
        clearInfos.tags = tagInfos;

        return clearInfos;
    }

    /**
     * Recognises a self-closing "[name/]" tag whose name passes the name rule, marking it as both
     * start and end; anything else gives null.
     */
    public TagInfo getSingleTag(String content, final Patterns patterns) {
        final Matcher matcher1 = patterns.TagSinglePattern.matcher(content);
        if (matcher1.matches()) {
            final String name = matcher1.group(1);
            final Matcher matcher2 = patterns.TagNamePattern.matcher(name);
            if (matcher2.matches()) {//有效的标签名字
                final TagInfo tagInfo = new TagInfo(content);
                tagInfo.isStart = true;
                tagInfo.isEnd = true;
                tagInfo.tagName = name;
                return tagInfo;
            }
        }
        return null;
    }


    /**
     * Recognises an opening or closing tag whose bare name passes the name rule, or returns null.
     * Index fields are left at zero for the caller to fill in.
     */
    public TagInfo getStartOrEndTag(String content, final Patterns patterns) {
        final Matcher matcher1 = patterns.TagStartOrEndPattern.matcher(content);
        if (matcher1.matches()) {
            final String startName = matcher1.group(1);
            final String endName = matcher1.group(2);
            final Matcher matcher2 = patterns.TagNamePattern.matcher(endName);
            if (matcher2.matches()) {//有效的标签名字
                final TagInfo tagInfo = new TagInfo(content);
                // Group 1 equals group 2 only when there is no leading slash, so "[b]" is a start
                // tag and "[/b]" an end tag.
                tagInfo.isStart = StringUtils.equals(startName, endName);
                tagInfo.isEnd = !StringUtils.equals(startName, endName);
                tagInfo.tagName = endName;
                return tagInfo;
            }
        }

        return null;
    }

    /**
     * Tries the open/close form first. A self-closing "[name/]" captures the slash inside the name
     * there, fails the name rule and so falls through to the single-tag check.
     */
    public TagInfo getTag(String content, final Patterns patterns) {
        TagInfo tagInfo = getStartOrEndTag(content, patterns);//开始或者结束标签

        if (tagInfo == null) {//当前不是需要的标签
            tagInfo = getSingleTag(content, patterns);//单个标签
        }

        return tagInfo;
    }

    /**
     * Finds the first bracket at or after indexStart that getTag recognises, with offsets into
     * content, or null when none is left.
     */
    public TagInfo nextTag(String content, int indexStart, final Patterns patterns) {
        final Matcher matcher = patterns.getTagPattern().matcher(content);
        TagInfo tagInfo = null;
        int tmpStart = 0;
        int tmpEnd = 0;
        if (matcher.find(indexStart)) {
            tmpStart = matcher.start();
            tmpEnd = matcher.end();
            final String group = matcher.group();

            tagInfo = getTag(group, patterns);

            if (tagInfo != null) {
                tagInfo.indexStart = tmpStart;
                tagInfo.indexEnd = tmpEnd;
            } else {
                // Skips an unrecognised bracket by searching again just past it. Each step moves
                // forward, so the recursion ends at the end of the text.
                tagInfo = nextTag(content, tmpEnd, patterns);//递归
            }
        }
        matcher.reset();
        return tagInfo;
    }


    /**
     * Returns the first listed tag starting at or after indexStart. This relies on the list being
     * in text order, as clearUselessTags builds it, and scans it from the front on every call.
     */
    public TagInfo nextTag(int indexStart, final List<TagInfo> tagInfos) {
        for (TagInfo tagInfo : tagInfos) {
            final boolean isNext = tagInfo.indexStart >= indexStart;
            if (isNext) {
                return tagInfo;
            }
        }

        return null;
    }

    /**
     * Builds the group that begins at the next kept tag at or after start, recursing for nested
     * start tags. The returned index is where scanning resumes. Text before that tag is not looked
     * at here; turnToBaseElements later picks it up by offset.
     */
    private TemPairInfo getNextPairGroup(String content, int start, final List<TagInfo> tagInfos) {
        List<TagPairGroup> groups = new ArrayList<>();

        final TagInfo tag = nextTag(start,tagInfos);

        // No tags left: resume at the end so the caller's loop stops.
        if (tag == null) {//没有标签
            final TemPairInfo temPairInfo = new TemPairInfo();
            temPairInfo.index = content.length();
            return temPairInfo;
        }

        int end = tag.indexEnd;

        if (tag.isStart) {//开始标签
            // A self-closing tag is a complete group on its own and ends right after itself.
            if (tag.isEnd) {//单个标签
                final TagPairGroup pairGroup = new TagPairGroup(tag.content, tag, null);
                pairGroup.tagValue = null;
                pairGroup.tagPairs = null;
                pairGroup.startIndex = tag.indexStart;
                pairGroup.endIndex = tag.indexEnd;
                final List<TagPairGroup> singleGroup = new ArrayList<>();
                singleGroup.add(pairGroup);
                final TemPairInfo temPairInfo = new TemPairInfo();
                temPairInfo.index = tag.indexEnd;
                temPairInfo.group = singleGroup;
                return temPairInfo;
            }
            // Scans forward from just past the start tag. Nested groups collect in groups until an
            // end tag with the same name closes this one.
            while (true) {
                final TagInfo tagTmp = nextTag(end,tagInfos);//找下一个标签
                // No closing tag: this start tag yields no group of its own, and the nested groups
                // found so far are handed to the caller.
                if (tagTmp == null) {
                    end = StringUtils.length(content);
                    break;//没有了
                }
                // A start or self-closing tag opens a nested level. Its groups become children
                // here, and end jumps past everything that recursion consumed.
                if (tagTmp.isStart || !tagTmp.isEnd) {//不是结束标签
                    //找下一级
                    final TemPairInfo temPairInfo = getNextPairGroup(content, end, tagInfos);
                    if (!ArrayUtils2.isEmpty(temPairInfo.group)) {//同级不是配对组
                        //合并到下一级中
                        groups.addAll(temPairInfo.group);
                    }
                    end = temPairInfo.index;
                    continue;
                }
                // Matching close. Example: start tag at 0..3 and end tag at 6..10 give content
                // 0..10, tagValue 3..6, and scanning resumes at 10.
                if (StringUtils.equals(tagTmp.tagName, tag.tagName)) {//找到了匹配的结束标签
                    final TagPairGroup pairGroup = new TagPairGroup(content.substring(tag.indexStart, tagTmp.indexEnd), tag, tagTmp);
                    pairGroup.tagPairs = groups;
                    pairGroup.tagValue = content.substring(tag.indexEnd, tagTmp.indexStart);
                    pairGroup.startIndex = tag.indexStart;
                    pairGroup.endIndex = tagTmp.indexEnd;
                    final List<TagPairGroup> singleGroup = new ArrayList<>();
                    singleGroup.add(pairGroup);
                    final TemPairInfo temPairInfo = new TemPairInfo();
                    temPairInfo.index = tagTmp.indexEnd;
                    temPairInfo.group = singleGroup;
                    return temPairInfo;
                } else {//不是同级
                    // An end tag with another name is skipped by recursing from just past it.
                    // Whatever that recursion returns is kept as children of the current start
                    // tag.
                    final TemPairInfo temPairInfo = getNextPairGroup(content, tagTmp.indexEnd, tagInfos);
                    if (!ArrayUtils2.isEmpty(temPairInfo.group)) {//同级不是配对组
                        //合并到下一级中
                        groups.addAll(temPairInfo.group);
                    }
                    end = temPairInfo.index;
                    continue;
                }
            }
            // Reached only when the closing tag was missing; index is the text length.
            final TemPairInfo temPairInfo = new TemPairInfo();
            temPairInfo.group = groups;
            temPairInfo.index = end;
            return temPairInfo;
        }
        //当前是结束标签不是正常的从头开始
        final TemPairInfo temPairInfo = new TemPairInfo();
        temPairInfo.index = end;
        return temPairInfo;
    }

    /**
     * Collects the top-level groups by calling getNextPairGroup until the resume offset reaches
     * the text length. Each step returns an offset past the tag it looked at, or the text length,
     * so the loop ends.
     */
    private List<TagPairGroup> getPairGroupInfos(String content, int start, List<TagInfo> tagInfos) {
        List<TagPairGroup> tagPairs = new ArrayList<>();
        if (StringUtils.isEmpty(content)) {
            return tagPairs;
        }

        int end = start;

        while (end < content.length()) {
            final TemPairInfo temPairInfo = getNextPairGroup(content, end, tagInfos);
            if (temPairInfo == null) {
                break;
            } else {
                end = temPairInfo.index;
                if (!ArrayUtils2.isEmpty(temPairInfo.group)) {
                    tagPairs.addAll(temPairInfo.group);
                }
            }
        }

        return tagPairs;
    }

    /**
     * Splits plain text into text and emoji elements in order. Example: "hi{:2_30:}yo" gives text
     * "hi", an emoji built from "{:2_30:}" with id "2_30" and the numbers 2 and 30, then text
     * "yo".
     */
    private List<ForumBaseElement> parseText(final String content, final Patterns patterns) {
        List<ForumBaseElement> elements = new ArrayList<>();

        if (StringUtils.isEmpty(content)) {
            return elements;
        }

        int index = 0;
        int indexEnd = 0;
        final Matcher matcher = patterns.EmojiPattern.matcher(content);
        // Text with no emoji code gives a single text element holding all of it.
        while (matcher.find(index)) {
            int start = matcher.start();
            indexEnd = matcher.end();
            final String emotion = matcher.group();
            final String id = matcher.group(1);
            final String w = matcher.group(2);
            final String h = matcher.group(3);

            EmojiMap.getEmoji(emotion);

            if (index < start) {
                //前段缺少
                final String txt = content.substring(index, start);
                elements.add(new ForumBaseElementText(txt, ForumBaseElement.ElementType.ELEMENT_TEXT));
            }

            // Integer.valueOf throws NumberFormatException when a number in the code is too large
            // for an int.
            elements.add(new ForumBaseElementEmoji(emotion, id, Integer.valueOf(w), Integer.valueOf(h)));

            index = indexEnd;
        }

        if (index < content.length()) {
            final String txt = content.substring(index, content.length());
            elements.add(new ForumBaseElementText(txt, ForumBaseElement.ElementType.ELEMENT_TEXT));
        }

        return elements;
    }


    /**
     * Marks the first element with the start flag and the last with the end flag, and raises each
     * one's counter. A single element gets both; an empty list is left alone.
     */
    private void setStartAndEndLines(boolean start, boolean end, List<ForumBaseElement> baseElements) {
        int indexEnd = ArrayUtils2.size(baseElements);
        if(indexEnd>0){
            final ForumBaseElement element = baseElements.get(0);
            element.startByLineIfText = start;
            element.startByLineIfTextCount++;
            final ForumBaseElement element2 = baseElements.get(indexEnd-1);
            element2.endByLineIfText = end;
            element2.endByLineIfTextCount++;
        }
    }

    /**
     * Converts tagValue plus its groups into elements. Group offsets are relative to the whole
     * stripped text, so indexOfStart, the position where tagValue begins in it, is subtracted from
     * each. At the top indexOfStart is 0; for children it is the end of the parent's start tag.
     * The groups must be in ascending, non-overlapping order.
     */
    private List<ForumBaseElement> turnToBaseElements(String tagValue,
                                                      List<TagPairGroup> tagPairGroups,
                                                      int indexOfStart, final boolean isTop, final Patterns patterns) {
        if (StringUtils.isEmpty(tagValue)) {
            return new ArrayList<>();
        }
        List<ForumBaseElement> baseElements = new ArrayList<>();

        int firstIndexStart = 0;
        int len = ArrayUtils2.size(tagPairGroups);
        int i = 0;

        while (i < len) {
            final TagPairGroup pairGroup = tagPairGroups.get(i);
            TagPairGroup tag = pairGroup;
            // Example: with indexOfStart 3 and a child group at 5..12, the child covers 2..9 of
            // tagValue, and tagValue 0..2 is emitted as text first.
            final int tagStartStart = tag.tagStart.indexStart - indexOfStart;
            final int tagEndEnd = tag.endIndex - indexOfStart;

            //处理配对前面的文本
            if (firstIndexStart < tagStartStart) {
                String sonCon = tagValue.substring(firstIndexStart, tagStartStart);
                List<ForumBaseElement> baseElements1 = turnToBaseElementsByTextWithOutTagPair(sonCon, patterns);
                if (!ArrayUtils2.isEmpty(baseElements1)) {
                    baseElements.addAll(baseElements1);
                }
            }

            // Groups without children, which includes every single tag, go to the flat converter;
            // groups with children go to the recursive converter.
            if (ArrayUtils2.isEmpty(tag.tagPairs)) {//是一般的配对标签
                List<ForumBaseElement> baseElements1 = turnToBaseElementsByTagPairWithOutSub(tag, patterns);
                if (!ArrayUtils2.isEmpty(baseElements1)) {
                    baseElements.addAll(baseElements1);
                }
            } else {
                List<ForumBaseElement> baseElements1 = turnToBaseElementsByTagPairWithSub(tag, isTop, patterns);
                if (!ArrayUtils2.isEmpty(baseElements1)) {
                    baseElements.addAll(baseElements1);
                }
            }

            // Uses endIndex rather than tagEnd, because a single tag has no tagEnd.
            firstIndexStart = tagEndEnd;
            i++;
        }

        //最后一段文本处理
        if (firstIndexStart < StringUtils.length(tagValue)) {
            // Text after the last group, or the whole value when there are no groups.
            String sonCon = tagValue.substring(firstIndexStart);
            List<ForumBaseElement> baseElements1 = turnToBaseElementsByTextWithOutTagPair(sonCon, patterns);
            if (!ArrayUtils2.isEmpty(baseElements1)) {
                baseElements.addAll(baseElements1);
            }
        }

        return baseElements;
    }

    /**
     * Converts a pair without children: a single tag, or a closed pair whose value holds no kept
     * pairs. tagAttr is the raw text after the name and its "=" or space, such as 100,50. url
     * keeps that text only when it is a web url; a url pair without one takes a web url value.
     */
    private List<ForumBaseElement> turnToBaseElementsByTagPairWithOutSub(final TagPairGroup pair, final Patterns patterns) {
        List<ForumBaseElement> baseElements = new ArrayList<>();

        // Only called with groups that have no children; anything else is logged and yields
        // nothing.
        if (!ArrayUtils2.isEmpty(pair.tagPairs)) {
            unnamed.Logger5.e("传递错误：应该使用-->turnToBaseElementsByTagPairWithSub(pair)");
            return baseElements;
        }
        String tagName = pair.tagStart.tagName;
        String startTagContent = pair.tagStart.content;
        String endTagContent = pair.tagEnd == null ? null : pair.tagEnd.content;
        String tagValue = pair.tagValue;

        String url = null;
        String tagAttr = null;
        boolean urlValid = false;
        // Both url and tagAttr come from the start tag, so for a self-closing tag they read its
        // attribute text the same way.
        final Matcher matcher = patterns.TagInfoPattern.matcher(startTagContent);
        if (matcher.matches()) {//标签信息
            url = matcher.group(2);
            tagAttr = url;
            urlValid = UrlUtils.isWebUrl(StringUtils.nullToEmpty(url));
            if (!urlValid) {
                url = null;
            }
        }

        if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_URL.attrName, tagName)) {//超链接
            // "[url]address[/url]" has its web url in the value. Without a valid web url in the
            // head or the value nothing is added for this pair, so its value is not shown either.
            if (!urlValid && UrlUtils.isWebUrl(StringUtils.nullToEmpty(tagValue))) {
                url = tagValue;
                urlValid = true;
            }
            if (urlValid) {//有有效的链接
                if (!StringUtils.isEmpty(tagValue)) {
                    final List<ForumBaseElement> sonElements = turnToBaseElementsByTextWithOutTagPair(pair.tagValue, patterns);
                    int indexOfSon = 0;
                    final int size = ArrayUtils2.size(sonElements);
                    // Each text piece of the value becomes its own link element wrapping that
                    // piece and sharing the pair's url and full tagValue. Emoji pieces are added
                    // as they are, without the link.
                    while (indexOfSon < size) {
                        final ForumBaseElement sonElement = sonElements.get(indexOfSon);
                        final ForumBaseElement.ElementType type = sonElement.getType();
                        switch (type) {
                            case ELEMENT_TEXT:
                                final ForumBaseElementTagGroup tmpElement = new ForumBaseElementTagGroup(pair.content, startTagContent, endTagContent, ForumBaseElement.ElementType.ELEMENT_TAG);//会被转换
                                tmpElement.tagValue = tagValue;
                                tmpElement.tagName = tagName;
                                tmpElement.url = url;
                                tmpElement.subGroupElement = sonElement;

                                if (tagValue.startsWith("@")) {//@，获得UID
                                    // The uid is read from the url, not the value. Example: a url
                                    // containing "?uid=42" gives 42; a url without such a match
                                    // leaves uid unset. Long.valueOf throws on a number too large
                                    // for a long.
                                    final Matcher matcherUser = patterns.UserPattern.matcher(url);
                                    if (matcherUser.find()) {
                                        tmpElement.uid = Long.valueOf(matcherUser.group(2));
                                    }
                                }
                                baseElements.add(tmpElement);
                                break;
                            case ELEMENT_EMOJI:
                                baseElements.add(sonElement);
                                break;
                            default:
                                break;
                        }
                        indexOfSon++;
                    }
                }
                else{
                    // A link with an empty or null value, such as a self-closing one, still gives
                    // a single link element with no wrapped child.
                    final ForumBaseElementTagGroup tmpElement = new ForumBaseElementTagGroup(pair.content, startTagContent, endTagContent, ForumBaseElement.ElementType.ELEMENT_TAG);//会被转换
                    tmpElement.tagValue = tagValue;
                    tmpElement.tagName = tagName;
                    tmpElement.url = url;
                    tmpElement.subGroupElement = null;
                    baseElements.add(tmpElement);
                    return baseElements;
                }
            }
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName, tagName)) {//附件
            // The value between the tags is parsed as JSON; a null result falls back to one text
            // element holding the raw pair text.
            final IForumElement.AttachInfo attachInfo = JsonUtils.fromJson(pair.tagValue, IForumElement.AttachInfo.class);
            if (attachInfo != null) {
                final ForumBaseElementTagGroup tmpElement = new ForumBaseElementTagGroup(pair.content, startTagContent, endTagContent, ForumBaseElement.ElementType.ELEMENT_TAG);//会被转换
                tmpElement.tagValue = tagValue;
                tmpElement.tagName = tagName;
                tmpElement.attachInfo = attachInfo;
                baseElements.add(tmpElement);
            } else {
                // 附件解析失败时按原文显示
                tagValue = pair != null ? pair.content : "";
                baseElements.add(new ForumBaseElementText(tagValue, ForumBaseElement.ElementType.ELEMENT_TEXT));
            }
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_QUOTE.attrName, tagName)) {//引用
            // The quote keeps parsed children of its value, and its tagValue is that value with
            // every recognised tag removed.
            final ForumBaseElementTagGroup tmpElement = new ForumBaseElementTagGroup(pair.content, startTagContent, endTagContent, ForumBaseElement.ElementType.ELEMENT_TAG);//会被转换
            final List<ForumBaseElement> sonElements = turnToBaseElementsByTextWithOutTagPair(tagValue, patterns);    //子令牌
            tmpElement.tagValue = clearAllNotGroupTag(tagValue, patterns);
            tmpElement.tagName = tagName;
            tmpElement.subGroupElements = sonElements;
            baseElements.add(tmpElement);
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_IMAGE.attrName, tagName)) {//图片
            // The value wins when it is a web image address; otherwise the head url is used, and
            // that url is only non-null when it is a web url. With neither, the pair adds nothing.
            String imageUrl = null;
            if (UrlUtils.isWebUrl(tagValue) && UrlUtils.isImageUrl(tagValue)) {//tag后面是有效的图片地址
                imageUrl = tagValue;
            } else if (UrlUtils.isImageUrl(url)) {//标签含有图片
                imageUrl = url;
            }
            if (!StringUtils.isEmpty(imageUrl)) {
                int width = 0;
                int height = 0;
                //宽高
                final Matcher sizeMatcher = patterns.SizePattern.matcher(StringUtils.nullToEmpty(tagAttr));
                // Example: tagAttr "300,200" gives width 300 and height 200; with no such pair
                // both stay 0. Integer.valueOf throws on numbers too large for an int.
                if (sizeMatcher.find()) {
                    width = Integer.valueOf(sizeMatcher.group(1));
                    height = Integer.valueOf(sizeMatcher.group(2));
                }

                final ForumBaseElementTagGroup tmpElement = new ForumBaseElementTagGroup(pair.content, startTagContent, endTagContent, ForumBaseElement.ElementType.ELEMENT_TAG);//会被转换
                // After this step tagValue holds the same address as imageUrl.
                if (!(UrlUtils.isWebUrl(tagValue) && UrlUtils.isImageUrl(tagValue))) {//没有有效的链接
                    if (UrlUtils.isImageUrl(url)) {//标签是图片链接
                        tagValue = url;
                    } else {//都不是图片
                        tagValue = "";
                    }
                }

                tmpElement.tagValue = tagValue;
                tmpElement.tagName = tagName;
                tmpElement.url = url;
                tmpElement.width = width;
                tmpElement.height = height;

                baseElements.add(tmpElement);
            }
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_CLIENT_HIDE.attrName, tagName)) {//隐藏层
            // The level is the first digit run in the head attribute, so an attribute of "5" gives
            // 5.
            int client_hide = 0;
            final Matcher hideMatcher = patterns.HidePattern.matcher(StringUtils.nullToEmpty(tagAttr));
            if (hideMatcher.find()){
                client_hide = Integer.valueOf(hideMatcher.group());
            }
            // A level of 0, or no digits at all, adds nothing, so the pair and its value are both
            // left out.
            if (client_hide > 0) {
                final ForumBaseElementTagGroup element = new ForumBaseElementTagGroup(pair.content, startTagContent, endTagContent, ForumBaseElement.ElementType.ELEMENT_TAG_PARENT);
                element.tagValue = tagValue;
                element.tagName = tagName;
                element.client_hide = client_hide;
                baseElements.add(element);
            }
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_BOLD.attrName, tagName)){//加粗
            // As with links, each text piece is wrapped separately, but each wrapper's tagValue is
            // the whole value with every recognised tag removed. Emoji pieces pass through
            // unwrapped.
            final List<ForumBaseElement> sonElements = turnToBaseElementsByTextWithOutTagPair(pair.tagValue, patterns);
            int indexOfSon = 0;
            final int size = ArrayUtils2.size(sonElements);
            while (indexOfSon < size) {
                final ForumBaseElement sonElement = sonElements.get(indexOfSon);
                final ForumBaseElement.ElementType type = sonElement.getType();
                switch (type) {
                    case ELEMENT_TEXT:
                        final ForumBaseElementTagGroup tmpElement = new ForumBaseElementTagGroup(pair.content, startTagContent, endTagContent, ForumBaseElement.ElementType.ELEMENT_TAG);//会被转换
                        tmpElement.tagValue = clearAllNotGroupTag(tagValue, patterns);
                        tmpElement.tagName = tagName;
                        tmpElement.subGroupElement = sonElement;
                        baseElements.add(tmpElement);
                        break;
                    case ELEMENT_EMOJI:
                        baseElements.add(sonElement);
                        break;
                    default:
                        break;
                }
                indexOfSon++;
            }
        }  else {//其他的
            // Any other kept name contributes only the text and emoji of its value, with line
            // flags set on the first and last pieces.
            final List<ForumBaseElement> sonElements = turnToBaseElementsByTextWithOutTagPair(tagValue, patterns);
            if(sonElements!=null){

                boolean startByLine =
                        StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_TD.attrName, tagName)
                        || StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_TR.attrName, tagName)
                                || StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_HR.attrName, tagName)
                ;

                boolean endByLine = StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_TR.attrName, tagName)
                        || StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_HR.attrName, tagName)
                        || StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_ALIGN.attrName, tagName);

                // The start flag passed is false for every name; endByLine is true for the tr, hr
                // and align names.
                setStartAndEndLines(false,endByLine,sonElements);
                baseElements.addAll(sonElements);
            }

        }

        return baseElements;
    }


    /**
     * Converts a closed pair that has children. A group with children is always a matched pair, so
     * tagEnd is non-null in the branches below. The value is first converted recursively, then the
     * result is wrapped, merged or passed through depending on the tag name. isTop is not read
     * here.
     */
    private List<ForumBaseElement> turnToBaseElementsByTagPairWithSub(final TagPairGroup pair, final boolean isTop, final Patterns patterns) {
        List<ForumBaseElement> baseElements = new ArrayList<>();
        if (null == pair) {
            return baseElements;
        }
        final List<TagPairGroup> tagPairs = pair.tagPairs;

        String tagName = pair.tagStart.tagName;
        String startTagContent = pair.tagStart.content;
        String groupTagContent = pair.content;
        String pairValue = pair.tagValue;
        String endTagContent = pair.tagEnd == null ? null : pair.tagEnd.content;

        // The value begins right after the start tag, so the start tag's indexEnd shifts child
        // offsets into the value's own coordinates.
        List<ForumBaseElement> sonElements = turnToBaseElements(pair.tagValue, tagPairs, pair.tagStart.indexEnd,false, patterns);

        String url = null;
        String tagAttr = null;
        final Matcher matcher = patterns.TagInfoPattern.matcher(startTagContent);

        groupTagContent.contains("主题介绍：");

        // Unlike the flat converter, url here comes only from the start-tag attribute; a web
        // address in the value is not used.
        if (matcher.matches()) {//标签信息
            tagAttr = matcher.group(2);
            if (UrlUtils.isWebUrl(tagAttr)) {
                url = tagAttr;
            }
        }

        if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_URL.attrName, tagName)) {//链接
            // With a head url, tag children get that url unless their value starts with "@", text
            // children are wrapped in new link elements, and other types such as emoji are not
            // added.
            if (!StringUtils.isEmpty(url)) {
                int indexOfSon = 0;
                final int size = ArrayUtils2.size(sonElements);
                while (indexOfSon < size) {
                    final ForumBaseElement sonElement = sonElements.get(indexOfSon);
                    final ForumBaseElement.ElementType type = sonElement.getType();
                    switch (type) {
                        case ELEMENT_TAG:
                            // The cast holds because every ELEMENT_TAG element built in this class
                            // is a ForumBaseElementTagGroup.
                            if (StringUtils.isEmpty(sonElement.getTagValue()) || !sonElement.getTagValue().startsWith("@")) {
                                final ForumBaseElementTagGroup tmpElement = (ForumBaseElementTagGroup) sonElement;//会被转换
                                tmpElement.url = url;
                                baseElements.add(tmpElement);
                            } else {//@
                                baseElements.add(sonElement);
                            }
                            break;
                        case ELEMENT_TEXT:
                            {
                                // The wrapper's content is rebuilt as start tag, child text and
                                // end tag, rather than the pair's full text.
                                String startContent = pair.tagStart.content;
                                String endContent = pair.tagEnd.content;
                                String groupValue = startContent + sonElement.content + endContent;

                                final ForumBaseElementTagGroup tmpElement = new ForumBaseElementTagGroup(groupValue, startContent, endContent, ForumBaseElement.ElementType.ELEMENT_TAG);//会被转换
                                tmpElement.subGroupElement = sonElement;
                                tmpElement.tagValue = sonElement.content;
                                tmpElement.url = url;
                                baseElements.add(tmpElement);
                            }
                            break;
                        default:
                            break;
                    }
                    indexOfSon++;
                }
            } else {
                // A link with no web url in its head contributes its converted children unchanged.
                baseElements.addAll(sonElements);
            }
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName, tagName)) {//附件
            baseElements.addAll(sonElements);
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_QUOTE.attrName, tagName)) {//引用
            // The quote becomes a single element whose tagValue joins each child's show content in
            // order.
            final StringBuffer buffer = new StringBuffer();
            int indexOfSon = 0;
            final int size = ArrayUtils2.size(sonElements);
            boolean haveLink = false;
            while (indexOfSon < size) {
                final IForumElement sonElement = sonElements.get(indexOfSon);
                if(StringUtils.equals(sonElement.getTagName(),ForumBaseElement.ElementAttrType.ELEMENT_TAG_URL.attrName)
                        ||
                        StringUtils.equals(sonElement.getTagName(),ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName)){
                    haveLink = true;
                }
                buffer.append(sonElements.get(indexOfSon).getShowContent());
                indexOfSon++;
            }
            final ForumBaseElementTagGroup tmpElement = new ForumBaseElementTagGroup(groupTagContent, startTagContent, endTagContent, ForumBaseElement.ElementType.ELEMENT_TAG);
            tmpElement.tagValue = buffer.toString();
            tmpElement.tagName = tagName;
            // The children are kept as subGroupElements only when at least one has the link or
            // attachment tag name.
            if(haveLink){
                tmpElement.subGroupElements = sonElements;
            }
            baseElements.add(tmpElement);
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_IMAGE.attrName, tagName)) {//图片
            baseElements.addAll(sonElements);
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_CLIENT_HIDE.attrName, tagName)) {//隐藏
            // A level above 0 collapses the children into one ELEMENT_TAG element with joined show
            // content. A level of 0 passes the children through, whereas the flat converter drops
            // the pair in that case.
            int client_hide = 0;
            final Matcher hideMatcher = patterns.HidePattern.matcher(StringUtils.nullToEmpty(tagAttr));
            if (hideMatcher.find()) client_hide = Integer.valueOf(hideMatcher.group());
            if (client_hide > 0) {
                final StringBuffer buffer = new StringBuffer();
                int indexOfSon = 0;
                final int size = ArrayUtils2.size(sonElements);
                while (indexOfSon < size) {
                    buffer.append(sonElements.get(indexOfSon).getShowContent());
                    indexOfSon++;
                }
                final ForumBaseElementTagGroup element = new ForumBaseElementTagGroup(groupTagContent, startTagContent, endTagContent, ForumBaseElement.ElementType.ELEMENT_TAG);
                element.tagValue = buffer.toString();
                element.tagName = tagName;
                element.client_hide = client_hide;
                baseElements.add(element);
            } else {
                baseElements.addAll(sonElements);
            }
        } else if (StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_BOLD.attrName, tagName)){//加粗
            // Tag children are marked bold and kept. Text children are wrapped in new bold
            // elements, which carry the head url when it is a web url. Any other type, such as an
            // emoji, is not added.
            int indexOfSon = 0;
            final int size = ArrayUtils2.size(sonElements);
            while (indexOfSon < size) {
                final ForumBaseElement sonElement = sonElements.get(indexOfSon);
                final ForumBaseElement.ElementType type = sonElement.getType();
                switch (type) {
                    case ELEMENT_TAG:
                        ((ForumBaseElementTagGroup)sonElement).setBold(true);
                        baseElements.add(sonElement);
                        break;
                    case ELEMENT_TEXT:
                        {
                            String startContent = pair.tagStart.content;
                            String endContent = pair.tagEnd.content;
                            String groupValue = startContent + sonElement.content + endContent;

                            final ForumBaseElementTagGroup tmpElement = new ForumBaseElementTagGroup(groupValue, startContent, endContent, ForumBaseElement.ElementType.ELEMENT_TAG);//会被转换
                            tmpElement.tagName = tagName;
                            tmpElement.subGroupElement = sonElement;
                            tmpElement.url = url;
                            baseElements.add(tmpElement);
                        }
                        break;
                    default:
                        break;
                }
                indexOfSon++;
            }
        }else{
            // Same line-flag handling as the flat converter, applied to the already converted
            // children.
            final boolean startByLine =
                    StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_TD.attrName, tagName)
                            || StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_TR.attrName, tagName)
                            || StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_HR.attrName, tagName)
                    ;

            final boolean endByLine = StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_TR.attrName, tagName)
                    || StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_HR.attrName, tagName)
                    || StringUtils.equals(ForumBaseElement.ElementAttrType.ELEMENT_TAG_ALIGN.attrName, tagName);

            setStartAndEndLines(false,endByLine,sonElements);
            baseElements.addAll(sonElements);
        }

        return baseElements;
    }

    /**
     * Strips every recognised tag from a stretch of text, then splits what is left into text and
     * emoji elements.
     */
    private List<ForumBaseElement> turnToBaseElementsByTextWithOutTagPair(String content, final Patterns patterns) {
        return parseText(clearAllNotGroupTag(content, patterns),patterns);
    }

    /**
     * Removes each bracket that getTag recognises, keeping the text around it and any unrecognised
     * brackets. Example: "a[b]c[/b]d" becomes "acd". Null or empty input is returned as it is.
     */
    @Marked
    private String clearAllNotGroupTag(String content, final Patterns patterns) {
        if(StringUtils.isEmpty(content)){
            return content;
        }
        final int len = StringUtils.length(content);
        List<Integer[]> tmpIndexs = new ArrayList<>();

        int indexStart = 0;
        TagInfo tagInfo;
        StringBuffer buffer = new StringBuffer();

        // Each nextTag call compiles a new tag pattern and searches from just past the previous
        // tag, so the loop moves forward and ends.
        while (null != (tagInfo = nextTag(content, indexStart, patterns))){
            final int indexStartTmp = tagInfo.indexStart;

            if(indexStart<indexStartTmp) {
                final String substring = content.substring(indexStart ,indexStartTmp);
                buffer.append(substring);
            }

            indexStart = tagInfo.indexEnd;

        }

        // Appends the text after the last removed tag, or the whole input when no tag was found.
        final String substring = content.substring(indexStart);
        buffer.append(substring);

        return buffer.toString();
    }



    /**
     * Entry point. Stripping must run first, because the kept tag offsets used for pairing and
     * conversion refer to the stripped text, not to the input.
     */
    @Override
    public List<ForumBaseElement> parserToElements(String content) {
        final Patterns patterns = new Patterns();
        // Null or empty content gives empty text and no tags, so an empty list is returned at the
        // end.
        final ClearInfos infos = clearUselessTags(content, patterns);
        content = infos.text;
        // Pairing runs over the stripped text from offset 0 using the kept tags recorded above.
        final List<TagPairGroup> pairGroupInfos = getPairGroupInfos(content, 0, infos.tags);
        // Top-level conversion uses offset 0, because the group offsets already refer to the
        // stripped text.
        return turnToBaseElements(content, pairGroupInfos, 0, true,patterns);

    }
}

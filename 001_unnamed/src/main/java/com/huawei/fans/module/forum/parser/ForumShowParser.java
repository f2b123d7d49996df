/*
 * Builds display groups from a flat element list, using each element's show type. Consecutive
 * text, multi-line text and emoji-text elements form one group. Consecutive GIF emojis
 * (`ELEMENT_EMOJI`) form groups of at most four. Any other element stands alone. Element order is
 * kept, and a GIF emoji ends a text run.
 */
package com.huawei.fans.module.forum.parser;

import java.util.ArrayList;
import java.util.List;

import com.huawei.fans.module.forum.parser.ForumBaseElement.ElementType;

import unnamed.ArrayUtils2;
import androidx.annotation.NonNull;

public class ForumShowParser extends AbForumParser {
    /**
     * Maximum number of GIF emojis (`ELEMENT_EMOJI`) placed in one group.
     */
    public final static int MaxEmojiGroupCount = 4;

    public ForumShowParser(){
        // With no argument, a `ForumShowElementsTurner` is passed to the base parser.
        super(new ForumShowElementsTurner());
    }

    public ForumShowParser(@NonNull IForumElementsTurner parser) {
        super(parser);
    }

    @Override
    public List<List<ForumBaseElement>> getElementGroups(List<ForumBaseElement> elements) {
        List<List<ForumBaseElement>> groups = new ArrayList();
        List<ForumBaseElement> group = new ArrayList();
        int size = ArrayUtils2.size(elements);
        int i = 0;
        while (i < size) {
            ForumBaseElement element = elements.get(i);
            group.add(element);
            ElementType showType = element.getShowType();
            boolean canPackNext = false;
            // A switch on a null enum throws `NullPointerException`, so every element must return
            // a non-null show type.
            switch (showType) {
                case ELEMENT_TEXT:
                case ELEMENT_TEXT_MULITE:
                case ELEMENT_EMOJI_TEXT:
                case ELEMENT_EMOJI:
                    canPackNext = true;
                    break;
            }
            if (canPackNext) {// 合并文本
                int groupEndIndex = i;
                int j;
                for (j = i + 1; j < size; j++) {
                    ForumBaseElement nextElement = elements.get(j);
                    ElementType nextShowGroup = nextElement.getShowType();
                    ForumBaseElementEmoji emoji = nextShowGroup == ElementType.ELEMENT_EMOJI
                            ? (ForumBaseElementEmoji) nextElement : null;
                    boolean isPackNext = false;
                    switch (showType) {
                        case ELEMENT_TEXT:
                        case ELEMENT_TEXT_MULITE:
                        case ELEMENT_EMOJI_TEXT:
                            // Text-like runs accept only text, multi-line text and emoji text. A
                            // following GIF emoji (`ELEMENT_EMOJI`) ends the run.
                            isPackNext = (nextShowGroup == ElementType.ELEMENT_TEXT_MULITE || nextShowGroup == ElementType.ELEMENT_TEXT
                                    || nextShowGroup == ElementType.ELEMENT_EMOJI_TEXT);
                            break;
                        case ELEMENT_EMOJI:
                            // 每组最多 MaxEmojiGroupCount 个表情
                            isPackNext = nextShowGroup == ElementType.ELEMENT_EMOJI && groupEndIndex + 1 - i < MaxEmojiGroupCount;
                            break;
                    }
                    if (isPackNext) {
                        group.add(nextElement);
                        groupEndIndex = j;
                        continue;
                    } else {
                        // The first element that cannot join closes the group. `i` moves to it, so
                        // it begins the next group.
                        groups.add(group);
                        group = new ArrayList();
                        i = groupEndIndex + 1;
                        break;
                    }
                }
                // This handles a run that reached the end of the list. After a break, `group` is
                // already a new empty list, so nothing is added twice.
                if (!ArrayUtils2.isEmpty(group)) {
                    groups.add(group);
                    group = new ArrayList();
                    i = groupEndIndex + 1;
                }
                continue;
            } else {
                // Elements with any other show type, such as `ELEMENT_TAG`, each get a one-element
                // group.
                groups.add(group);
                group = new ArrayList();
            }
            i++;
        }
        if (!ArrayUtils2.isEmpty(group)) {
            groups.add(group);
        }
        return groups;
    }
}

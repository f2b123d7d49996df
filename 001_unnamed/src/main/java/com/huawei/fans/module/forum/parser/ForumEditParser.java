/*
 * Builds editor groups from a flat element list. Each maximal run of consecutive elements whose
 * edit type is text, multi-line text or emoji becomes one group. Every other element gets a group
 * of its own. Because `ForumBaseElementEmoji` reports `ELEMENT_TEXT` as its edit type, emojis join
 * the text around them. Element order is kept, both within groups and across groups.
 */
package com.huawei.fans.module.forum.parser;

import java.util.ArrayList;
import java.util.List;

import com.huawei.fans.module.forum.parser.ForumBaseElement.ElementType;

import unnamed.ArrayUtils2;
import androidx.annotation.NonNull;

/**
 * 编辑parser，连续的文字和Emoji合并为一组。
 */
public class ForumEditParser extends AbForumParser {

    public ForumEditParser(){
        // With no argument, a `ForumElementsTurner` is passed to the base parser.
        super(new ForumElementsTurner());
    }

    public ForumEditParser(@NonNull IForumElementsTurner parser) {
        super(parser);
    }

    /**
     * Example with edit types [TEXT, EMOJI, TAG, TEXT]: the result is [[TEXT, EMOJI], [TAG],
     * [TEXT]]. A null or empty list gives an empty result.
     */
    @Override
    public List<List<ForumBaseElement>> getElementGroups(List<ForumBaseElement> elements) {
        List<List<ForumBaseElement>> groups = new ArrayList();
        List<ForumBaseElement> group = new ArrayList();
        int size = ArrayUtils2.size(elements);
        int i = 0;
        while (i < size) {
            ForumBaseElement element = elements.get(i);
            group.add(element);
            ElementType editType = element.getEditType();
            boolean condition = false;
            // A null edit type leaves `condition` false, so the element is placed in a group of
            // its own.
            if (editType != null) {
                switch (editType) {
                    case ELEMENT_TEXT:
                    case ELEMENT_EMOJI:
                    case ELEMENT_TEXT_MULITE:
                        condition = true;
                        break;
                }
            }
            if (condition) {// 合并文本
                int groupEndIndex = i;
                // Scans forward from i+1, appending every following element with a mergeable edit
                // type and moving `groupEndIndex` to the last one added.
                for (int j = i + 1; j < size; j++) {
                    ForumBaseElement nextElement = elements.get(j);
                    ElementType nextEditGroup = nextElement.getEditType();
                    boolean isPackNext = false;
                    switch (editType) {
                        case ELEMENT_TEXT:
                        case ELEMENT_EMOJI:
                        case ELEMENT_TEXT_MULITE:
                            isPackNext = (nextEditGroup == ElementType.ELEMENT_TEXT_MULITE || nextEditGroup == ElementType.ELEMENT_TEXT
                                    || nextEditGroup == ElementType.ELEMENT_EMOJI);
                            break;
                    }
                    if (isPackNext) {
                        group.add(nextElement);
                        groupEndIndex = j;
                        continue;
                    } else {
                        // The first non-mergeable element closes the run. `i` jumps to it, so the
                        // outer loop starts its next group there.
                        groups.add(group);
                        group = new ArrayList<ForumBaseElement>();
                        i = groupEndIndex + 1;
                        break;
                    }
                }
                // This handles a run that reached the end of the list. After a break, `group` is
                // already a new empty list, so the run is not added twice.
                if (!ArrayUtils2.isEmpty(group)) {
                    groups.add(group);
                    group = new ArrayList<ForumBaseElement>();
                    i = groupEndIndex + 1;
                }
                // `i` was already set past the run, so the `i++` below is skipped.
                continue;
            } else {
                // A non-mergeable element is a one-element group.
                groups.add(group);
                group = new ArrayList<ForumBaseElement>();
            }
            i++;
        }
        if (!ArrayUtils2.isEmpty(group)) {
            groups.add(group);
        }
        return groups;
    }

    
}

/*
 * Wraps either a list of elements or a single element, together with a type. The type is copied
 * from the `type` field of the list's first element or of the single element, not from
 * `getShowType`. It defaults to `ELEMENT_TEXT` when the list is null or empty, or the element is
 * null.
 */
package com.huawei.fans.module.forum.parser;

import java.util.List;

import com.huawei.fans.module.forum.parser.ForumBaseElement.ElementType;

public class ForumGroup {

    public List<ForumBaseElement> groups;
    public ForumBaseElement element;
    public ElementType type;

    public ForumGroup(List<ForumBaseElement> elements) {
        this.groups = elements;
        // Only the first element decides the type. A list of [TAG, TEXT] is typed as TAG.
        ForumBaseElement e = (elements != null && !elements.isEmpty()) ? elements.get(0) : null;
        this.type = e != null ? e.type : ElementType.ELEMENT_TEXT;
    }

    public List<ForumBaseElement> getElementGroup() {
        return groups;
    }

    public ForumBaseElement getElement() {
        return element;
    }

    public ForumGroup(ForumBaseElement e) {
        this.element = e;
        this.type = e != null ? e.type : ElementType.ELEMENT_TEXT;
    }

    public ElementType getType() {
        return type;
    }

}

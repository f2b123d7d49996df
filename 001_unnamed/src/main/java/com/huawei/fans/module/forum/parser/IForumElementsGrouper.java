/*
 * Contract for grouping forum elements, starting from a content string or from an existing element
 * list.
 */
package com.huawei.fans.module.forum.parser;

import java.util.List;

public interface IForumElementsGrouper<T extends IForumElement> {
    List<List<T>> getElementGroups(String content);
    List<List<T>> getElementGroups(List<T> elements);
}

package com.huawei.fans.module.forum.parser;

import java.util.List;

/**
 * Turns a post's text into elements and groups them.
 */
public interface IForumParser<T extends IForumElement> extends IForumElementsGrouper<T> {
    List<T> parserToElements(String content);
}

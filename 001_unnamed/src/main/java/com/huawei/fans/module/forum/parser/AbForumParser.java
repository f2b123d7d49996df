package com.huawei.fans.module.forum.parser;

import java.util.List;

/**
 * A parser made of a turner (text to elements) and the subclass's grouping.
 */
public abstract class AbForumParser implements IForumParser<ForumBaseElement> {
    protected final IForumElementsTurner<ForumBaseElement> mTurner;

    public AbForumParser(IForumElementsTurner<ForumBaseElement> turner) {
        this.mTurner = turner;
    }

    @Override
    public List<ForumBaseElement> parserToElements(String content) {
        return mTurner.parserToElements(content);
    }

    @Override
    public List<List<ForumBaseElement>> getElementGroups(String content) {
        return getElementGroups(parserToElements(content));
    }
}

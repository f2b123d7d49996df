package com.huawei.fans.module.forum.parser;

import java.util.List;

public interface IForumElementsTurner<T extends IForumElement> {
    List<T> parserToElements(String content);
}

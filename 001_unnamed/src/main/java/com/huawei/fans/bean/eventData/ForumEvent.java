package com.huawei.fans.bean.eventData;

/**
 * 带有来源标识 sourceTag 的事件数据, 这样的话，可以标识是哪一个页面的广播
 */
public class ForumEvent<T> {

    /**
     * data is public and mutable, unlike sourceTag; setData returns this so an event can be built
     * and filled in one expression.
     */
    public T data;
    /** 作为 操作来源的标识，将结果原样返回*/
    public final String sourceTag;

    /**
     * 只能创建一个由 具体标记 的 Event
     * @param eventSourceTag event来源标识
     */
    public ForumEvent(String eventSourceTag) {
        this.sourceTag = eventSourceTag;
    }

    /** 包含的数据的类型,由具体事件决定 */
    public T getData() {
        return data;
    }
    public String getSourceTag() {
        return sourceTag;
    }

    public ForumEvent<T> setData(T data) {
        this.data = data;
        return this;
    }

}

package com.huawei.fans.bean.forum;

/**
 * The answer to a publish or a reply: the new thread, or the comment that was added.
 */
public class BlogPublisResult extends BaseStateInfo {
    public long tid;
    public long pid;
    public CommentInfos.CommentItemInfo comment;

    public long getTid() {
        return tid;
    }

    public long getPid() {
        return pid;
    }

    public CommentInfos.CommentItemInfo getComment() {
        return comment;
    }
}

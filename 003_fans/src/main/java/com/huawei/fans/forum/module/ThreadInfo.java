package com.huawei.fans.forum.module;

/** The thread a web-rendered page shows: its ids, plate, kind (0 forum, else photo) and whether it can be praised. */
public class ThreadInfo {
    private int tid;
    private int fid;
    private int topicId;
    private String forumName;
    private int threadType;
    private Integer praiseFlag;

    public ThreadInfo(int tid, int fid, int topicId, String forumName, int threadType, Integer praiseFlag) {
        this.tid = tid;
        this.fid = fid;
        this.topicId = topicId;
        this.forumName = forumName;
        this.threadType = threadType;
        this.praiseFlag = praiseFlag;
    }

    public int getTid() {
        return tid;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getFid() {
        return fid;
    }

    public String getForumName() {
        return forumName;
    }

    public int getThreadType() {
        return threadType;
    }

    public Integer getPraiseFlag() {
        return praiseFlag;
    }
}

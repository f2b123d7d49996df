package com.huawei.fans.snapshot.util;

import com.huawei.fans.snapshot.c.ImageItem;

/**
 * One post of the recommend stream: a wall picture (ImageItem) with what the stream adds about
 * the post and its author.
 */
public class PostInfo extends ImageItem {
    private String dateline;
    private boolean self;
    private boolean follow;
    private int views;
    private int postStatus;
    private int report;
    private String myType;
    private String threadUrl;
    private String groupName;
    private int vGroup;

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setPostStatus(int postStatus) {
        this.postStatus = postStatus;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public void setMyType(String myType) {
        this.myType = myType;
    }

    public void setThreadUrl(String threadUrl) {
        this.threadUrl = threadUrl;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setVGroup(int vGroup) {
        this.vGroup = vGroup;
    }
}

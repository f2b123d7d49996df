package com.huawei.fans.bean;

import java.util.List;

/**
 * The threads one user has viewed, newest first, as the history stores keep them (JSON in the forum
 * preferences).
 */
public class DetailsHistoryOfUser {
    public long uid;
    public List<Long> tids;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<Long> getTids() {
        return tids;
    }

    public void setTids(List<Long> tids) {
        this.tids = tids;
    }
}

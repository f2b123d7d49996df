package com.huawei.fans.bean;

import java.util.List;

/**
 * The posts (by tid, newest first) one user has viewed, as a history store keeps them.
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

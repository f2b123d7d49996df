/*
 * Holds a list of top-level plates together with a single long handphotofid value, alongside
 * BaseStateInfo's state.
 */
package com.huawei.fans.bean.forum;

import java.util.List;

public class ForumAllPlateShare extends BaseStateInfo {
    public List<PlateItemInfo> group; // 顶级版块
    public long handphotofid;

    public List<PlateItemInfo> getGroup() {
        return group;
    }

    public long getHandphotofid() {
        return handphotofid;
    }

    public void setGroup(List<PlateItemInfo> group) {
        this.group = group;
    }

    public void setHandphotofid(long handphotofid) {
        this.handphotofid = handphotofid;
    }

}

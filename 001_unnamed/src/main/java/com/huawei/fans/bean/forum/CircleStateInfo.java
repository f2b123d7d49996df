/*
 * Holds a response listing circles: the circle items, a parent id with its name, and a total, on
 * top of what BaseStateInfo supplies. Every field is public and also has plain getters and
 * setters, so a parser or view can fill and read it either way.
 */
package com.huawei.fans.bean.forum;

import com.huawei.fans.module.circle.bean.CircleItemInfo;

import java.util.List;

/**
 * @Description: 圈子列表
 */
public class CircleStateInfo extends BaseStateInfo {
    public List<CircleItemInfo> grouplist;
    public int subfup;              // 父元素的ID
    public String subname;
    /**
     * total is stored as received, and nothing here ties it to the size of grouplist.
     */
    public int total;

    public List<CircleItemInfo> getGrouplist() {
        return grouplist;
    }

    public int getSubfup() {
        return subfup;
    }

    public String getSubname() {
        return subname;
    }

    public int getTotal() {
        return total;
    }

    public void setGrouplist(List<CircleItemInfo> grouplist) {
        this.grouplist = grouplist;
    }

    public void setSubfup(int subfup) {
        this.subfup = subfup;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}

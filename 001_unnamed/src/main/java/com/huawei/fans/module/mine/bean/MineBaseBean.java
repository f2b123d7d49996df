/*
 * Abstract base for the mine-module beans. It holds a user id, a community name and icon, and a
 * V-group flag, each with a plain accessor pair.
 */
package com.huawei.fans.module.mine.bean;

public abstract class MineBaseBean {



    //用户的userId
    public int mUserId;
    //社区的 名字
    public String follwoname;

    //社区图标
    public String faceUrl;

    /**
     * Returns the constant 0 and reads no field; none of the subclasses shown override it.
     */
    public long initDate() {
        return 0;
    }

    //是否是v计划的id
    public boolean isVGroup;

    public boolean isVGroup() {
        return isVGroup;
    }

    public void setVGroup(boolean VGroup) {
        isVGroup = VGroup;
    }

    public String getFollwoname() {
        return follwoname;
    }

    public void setFollwoname(String follwoname) {
        this.follwoname = follwoname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getmUserId() {
        return mUserId;
    }

    public void setmUserId(int mUserId) {
        this.mUserId = mUserId;
    }
}

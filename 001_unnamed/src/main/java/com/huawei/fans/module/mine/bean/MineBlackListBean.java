package com.huawei.fans.module.mine.bean;

/**
 * One user on the blacklist.
 */
public class MineBlackListBean extends MineBaseBean {
    public int uid;
    public String username;
    public String avatar;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

/*
 * Holds a forum user's profile fields and two UI flags, selected and changeable. Identity is based
 * solely on uid, so lists and sets match users by id.
 */
package com.huawei.fans.bean.forum;

public class UserInfo {

    public String avatar;

    public int isfriend;

    public int isVGroup;

    public long uid;

    public String username;

    /**
     * Defaults to true, so a user stays changeable unless a caller sets it to false.
     */
    public boolean mChangeable = true;

    public boolean mSelected;

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UserInfo && ((UserInfo) obj).getUid() == getUid();
    }

    public String getAtUserInfo() {
        return "@" + username + " ";
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsVGroup() {
        return isVGroup;
    }

    public int getIsfriend() {
        return isfriend;
    }

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public int hashCode() {
        // Hashes only uid, matching equals.
        return Long.valueOf(uid).hashCode();
    }

    public boolean isChangeable() {
        return mChangeable;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChangeable(boolean changeable) {
        mChangeable = changeable;
    }

    public void setIsVGroup(int isVGroup) {
        this.isVGroup = isVGroup;
    }

    public void setIsfriend(int isfriend) {
        this.isfriend = isfriend;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

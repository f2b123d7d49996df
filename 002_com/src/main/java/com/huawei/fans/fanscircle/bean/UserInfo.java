/*
 * Plain mutable model of a user: display name, numeric id, avatar image URL, a VIP flag and a
 * friend flag. The constructors differ only in which fields they set, and any field not passed
 * keeps its Java default.
 */
package com.huawei.fans.fanscircle.bean;

import org.json.JSONObject;

/**
 * User Info Data model
 */
public class UserInfo {

    private String mName;
    private int mId;
    private String mHeadImageUrl;
    private boolean isVip;
    /**
     * Set to false here so that both the no-argument and the four-argument constructors leave the
     * user as not a friend.
     */
    private boolean isMyFriend = false;

    /**
     * Leaves every field at its default: null name and URL, id 0, and both flags false.
     */
    public UserInfo() {
    }

    public UserInfo(String name, int id, String headImageUrl, boolean isVip) {

        mName = name;
        mId = id;
        mHeadImageUrl = headImageUrl;
        this.isVip = isVip;

    }

    public UserInfo(String name, int id, String headImageUrl, boolean isVip, boolean isMyFriend) {

        mName = name;
        mId = id;
        mHeadImageUrl = headImageUrl;
        this.isVip = isVip;
        this.isMyFriend = isMyFriend;

    }

    public String getName() {

        return mName;

    }

    public void setName(String name) {

        mName = name;

    }

    public int getId() {

        return mId;

    }

    public void setId(int id) {

        mId = id;

    }

    public String getHeadImageUrl() {

        return mHeadImageUrl;

    }

    public void setHeadImageUrl(String headImageUrl) {

        mHeadImageUrl = headImageUrl;

    }

    public boolean isVip() {

        return isVip;

    }

    public void setVip(boolean vip) {

        isVip = vip;

    }

    public boolean isMyFriend() {

        return isMyFriend;

    }

    public void setMyFriend(boolean myFriend) {

        isMyFriend = myFriend;

    }

    private static UserInfo parseUserInfo(JSONObject jsonObject) {

        return null;

    }

}

package com.huawei.fans.fanscircle.b;

/**
 * Data model class for the user 's information.
 */
public class UserProfile {

    /**
     * Name of the user.
     */
    private String mName;

    /**
     * Id of the user.
     */
    private int id;

    /**
     * Head picture url of the user.
     */
    private String headImageUrl;

    /**
     * is the user a VIP user.
     */
    private boolean isVip;

    /**
     * is the user my friend.
     */
    private boolean isMyFriend = false;

    /**
     * Leaves the name and image URL null, the id 0 and both flags false.
     */
    public UserProfile(){

    }

    /**
     * isMyFriend keeps its default of false. GroupMember goes through the five-argument form
     * instead.
     */
    public UserProfile(String name, int id, String headImageUrl, boolean isVip) {
        this.mName = name;
        this.id = id;
        this.headImageUrl = headImageUrl;
        this.isVip = isVip;
    }

    public UserProfile(String name, int id, String headImageUrl, boolean isVip, boolean isMyFriend) {
        this.mName = name;
        this.id = id;
        this.headImageUrl = headImageUrl;
        this.isVip = isVip;
        this.isMyFriend = isMyFriend;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getId() {
        return id;
    }

    public void setId(int mId) {
        this.id = mId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String mHeadImageUrl) {
        this.headImageUrl = mHeadImageUrl;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public boolean isMyFriend() {
        return isMyFriend;
    }

    public void setMyFriend(boolean isMyFriend) {
        this.isMyFriend = isMyFriend;
    }

}

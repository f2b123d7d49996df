/*
 * Carries a forum user's name, id, avatar URL, title, VIP flag and friend flag, and can be passed
 * between Android components as a Parcelable. writeToParcel and the private Parcel constructor
 * move four of these fields in a fixed order, and parseUsers builds basic entries from a JSON
 * array.
 */
package com.huawei.fans.forum.module;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    private int id;
    private String mName;
    private boolean vip;
    private String headImageUrl;
    private String authorTitle;
    /** 是否是我的好友 */
    private boolean myFriend = false;

    /**
     * Leaves authorTitle null and vip and myFriend false.
     */
    public UserInfo(String name, int id, String headImageUrl) {
        super();
        this.mName = name;
        this.id = id;
        this.headImageUrl = headImageUrl;
    }

    public UserInfo(String name, int id, String authorTitle, String headImageUrl, boolean vip) {
        super();
        this.mName = name;
        this.id = id;
        this.authorTitle = authorTitle;
        this.headImageUrl = headImageUrl;
        this.vip = vip;
    }

    public UserInfo(String name, int id, String authorTitle, String headImageUrl, boolean vip,boolean isFriend){
        this(name,id,authorTitle,headImageUrl,vip);
        myFriend = isFriend;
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

    public String getAuthorTitle() {
        return authorTitle;
    }

    public void setAuthorTitle(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String mHeadImageUrl) {
        this.headImageUrl = mHeadImageUrl;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean isVip) {
        this.vip = isVip;
    }

    public boolean isMyFriend() {
        return myFriend;
    }

    public void setMyFriend(boolean isMyFriend) {
        this.myFriend = isMyFriend;
    }

    /**
     * Reads in exactly the order writeToParcel writes (name, id, avatar URL, VIP as an int), so
     * reordering either side scrambles the fields. authorTitle and myFriend are not read and come
     * back as null and false.
     */
    private UserInfo(Parcel source) {
        mName = source.readString();
        id = source.readInt();
        headImageUrl = source.readString();
        vip = source.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeInt(id);
        dest.writeString(headImageUrl);
        // VIP is written as 1 or 0 because the read side compares the int with 1.
        dest.writeInt(vip ? 1 : 0);
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {

        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }

    };

    /** Members of a JSON array (uid, username, avatar); empty for null. */
    public static java.util.List<UserInfo> parseUsers(org.json.JSONArray array) {
        java.util.List<UserInfo> list = new java.util.ArrayList<UserInfo>();
        // A null array gives an empty list. Non-object entries are skipped, missing strings become
        // empty and a missing uid becomes 0. The avatar key fills headImageUrl, while title and
        // VIP stay unset.
        for (int i = 0; array != null && i < array.length(); i++) {
            org.json.JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(new UserInfo(item.optString("username"), item.optInt("uid"), item.optString("avatar")));
            }
        }
        return list;
    }
}

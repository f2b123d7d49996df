/*
 * Holds one friend's nickname, numeric user id and avatar URL, built from a JSON object by
 * fromJson or rebuilt from a Parcel. Identity in equals and hashCode depends only on userId, while
 * compareTo orders by nickname without regard to case. Two beans can therefore be equal yet
 * compare as nonzero, and the reverse. writeToParcel and the Parcel constructor must keep the same
 * field order: userId, nickName, avatarUrl.
 */
package com.huawei.fans.forum.ui.friend;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MyFriendBean implements Parcelable, Comparable {

    private String nickName;
    private int userId;
    private String avatarUrl;

    public MyFriendBean(String nickName, int userId, String headImageUrl) {
        this.nickName = nickName;
        this.userId = userId;
        this.avatarUrl = headImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String headImageUrl) {
        this.avatarUrl = headImageUrl;
    }

    /**
     * 比较用户昵称。
     * 使用忽略大小写的方式进行字符串比较。
     * @param another 比较对象。
     * @return 昵称比较结果。
     */
    public int compareByNickName(MyFriendBean another) {
        // CASE_INSENSITIVE_ORDER treats "anna" and "Anna" as equal and returns 0 for them.
        return String.CASE_INSENSITIVE_ORDER.compare(this.nickName, another.nickName);
    }

    @Override
    public boolean equals(Object object) {
        boolean result = true;

        // Null or any other type gives false; the same instance or another bean with the same
        // userId gives true.
        if (object == null || !(object instanceof MyFriendBean)) {
            result = false;
        } else if (this != object && this.userId != ((MyFriendBean) object).userId) {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        return this.userId;
    }

    @Override
    public int compareTo(Object another) {
        // Passing an object that is not a MyFriendBean throws ClassCastException at the cast.
        return this.compareByNickName((MyFriendBean) another);
    }

    public static MyFriendBean fromJson(JSONObject jsonObj) {
        // A missing "username" or "avatar" becomes an empty string, and a missing "uid" becomes
        // optInt's default of 0.
        String nickName = jsonObj.optString("username", "");
        int userId = jsonObj.optInt("uid");
        String url = jsonObj.optString("avatar", "");
        return new MyFriendBean(nickName, userId, url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.avatarUrl);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side would
     * put values into the wrong fields.
     */
    private MyFriendBean(Parcel parcel) {
        this.userId = parcel.readInt();
        this.nickName = parcel.readString();
        this.avatarUrl = parcel.readString();
    }

    public static final Parcelable.Creator<MyFriendBean> CREATOR = new Creator<MyFriendBean>() {

        @Override
        public MyFriendBean[] newArray(int size) {
            return new MyFriendBean[size];
        }

        @Override
        public MyFriendBean createFromParcel(Parcel parcel) {
            return new MyFriendBean(parcel);
        }
    };

}

/*
 * A friend record holding nickname, user id and avatar URL, built either from a JSON object or
 * from a Parcel. Equality and hashCode use only userId, while the natural order compares nicknames
 * without regard to case, so two unequal beans can still compare as 0. Only userId, nickName and
 * headImageUrl are written to a Parcel. selected and checked are not written and return to false
 * after unparceling.
 */
package com.huawei.fans.myusercenter.fragment.myfriends;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MyFriendBean implements Parcelable, Comparable {
    /**
     * A raw Creator: createFromParcel hands off to the private Parcel constructor and newArray
     * builds a typed MyFriendBean array.
     */
    public static final Parcelable.Creator<MyFriendBean> CREATOR = new Parcelable.Creator() {
        /*
         * (non-Javadoc)
         *
         * @see android.os.Parcelable.Creator#createFromParcel(android.os.
         * Parcel)
         */
        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.Parcelable.Creator#newArray(int)
         */
        @Override
        public Object[] newArray(int size) {
            return newBeanArray(size);
        }

        public MyFriendBean readFromParcel(Parcel in) {
            return new MyFriendBean(in);
        }

        public MyFriendBean[] newBeanArray(int size) {
            return new MyFriendBean[size];
        }

    };
    private String nickName;

    private int userId;
    private String headImageUrl;
    /**
     * A boxed flag that starts false and is read by the list adapter to tick its checkbox.
     */
    private Boolean selected = false;
    public boolean checked;

    @Override
    public int compareTo(Object o) {
        // Passing any object that is not a MyFriendBean throws ClassCastException.
        return compareByNickName((MyFriendBean) o);
    }

    /**
     * The read order (int, string, string) must match writeToParcel exactly, or the fields get
     * mixed up.
     */
    private MyFriendBean(Parcel in) {
        userId = in.readInt();
        nickName = in.readString();
        headImageUrl = in.readString();
    }

    public MyFriendBean(String nickName, int userId, String headImageUrl) {
        this.nickName = nickName;
        this.userId = userId;
        this.headImageUrl = headImageUrl;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selectedMark) {
        this.selected = selectedMark;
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

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public int compareByNickName(MyFriendBean another) {
        // Ignores case, so "alice" sorts before "Bob" and "bob" compares equal to "Bob".
        return String.CASE_INSENSITIVE_ORDER.compare(nickName, another.nickName);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof MyFriendBean)) {
            return false;
        }
        // Two beans with the same uid are equal even when their nicknames or avatars differ.
        return this == o || this.userId == ((MyFriendBean) o).userId;
    }

    @Override
    public int hashCode() {
        return this.userId;
    }

    public static MyFriendBean fromJson(JSONObject obj) {
        // A missing username or avatar becomes "", and a missing uid becomes 0.
        String nickName = obj.optString("username", "");
        int userId = obj.optInt("uid");
        String headImageUrl = obj.optString("avatar", "");
        return new MyFriendBean(nickName, userId, headImageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the Parcel constructor reads the fields.
        dest.writeInt(userId);
        dest.writeString(nickName);
        dest.writeString(headImageUrl);
    }
}

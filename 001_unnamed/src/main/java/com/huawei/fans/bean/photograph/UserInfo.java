/*
 * Carries a post author's name, id, level text, avatar link, VIP flag and friend flag, built from
 * a server JSON object or passed between Android components as a Parcelable. The JSON parser reads
 * username, uid, avatar, isVGroup and isfriend, treats only the value 1 as true, and leaves the
 * level text null. writeToParcel and the private Parcel constructor must handle the same fields in
 * the same order: name, id, avatar link, then VIP as an int. The level text and friend flag are
 * not written, so a copy rebuilt from a Parcel has a null level and isMyFriend false.
 */
package com.huawei.fans.bean.photograph;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * User info that is used to create the post,
 * like poster name, head image link etc.
 */
public class UserInfo implements Parcelable {
    public String mName;        //user name
    public int mId;            //user id
    public String mAuthorTitle;    //user level description
    public String mHeadImageUrl;   //head image link
    public boolean isVip;//V标
    /**
     * Starts false; only the six-argument constructor and setMyFriend change it.
     */
    public boolean isMyFriend = false;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getAuthorTitle() {
        return mAuthorTitle;
    }

    public void setAuthorTitle(String authorTitle) {
        this.mAuthorTitle = authorTitle;
    }

    public String getHeadImageUrl() {
        return mHeadImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.mHeadImageUrl = headImageUrl;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public UserInfo(String name, int id, String authorTitle, String headImageUrl, boolean vip) {
        mName = name;
        mId = id;
        mAuthorTitle = authorTitle;
        mHeadImageUrl = headImageUrl;
        this.isVip = vip;
    }

    public UserInfo(String name, int id, String authorTitle, String headImageUrl, boolean vip, boolean isMyFriend) {
        this(name, id, authorTitle, headImageUrl, vip);
        this.isMyFriend = isMyFriend;
    }

    /**
     * Leaves the level text null and both flags false.
     */
    public UserInfo(String name, int id, String headImageUrl) {
        mName = name;
        mId = id;
        mHeadImageUrl = headImageUrl;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any field added must go into
     * both methods at the same position, or later values are read into the wrong fields.
     */
    private UserInfo(Parcel in) {
        mName = in.readString();
        mId = in.readInt();
        mHeadImageUrl = in.readString();
        isVip = in.readInt() == 1;
    }

    public boolean isMyFriend() {
        return this.isMyFriend;
    }

    public void setMyFriend(boolean myFriend) {
        this.isMyFriend = myFriend;
    }

    public static final UserInfo parser(JSONObject json) {
        if (json == null) {
            return null;
        }
        String userName = json.optString("username");
        int uid = json.optInt("uid");
        String headImageUrl = json.optString("avatar");
        // Only the integer 1 counts as true; 0, a missing key or any other number gives false.
        boolean vip = json.optInt("isVGroup") == 1;
        boolean isMyFriend = json.optInt("isfriend") == 1;
        return new UserInfo(userName, uid, null, headImageUrl, vip, isMyFriend);
    }


    /**
     * A null array yields an empty list. A slot that is not a JSON object gives null from
     * optJSONObject, and parser(JSONObject) returns null for it. The list can therefore hold null
     * entries at those positions, and its size always equals the array length.
     */
    public static final List<UserInfo> parser(JSONArray jsonArray) {
        List<UserInfo> list = new ArrayList<UserInfo>();
        int size = jsonArray != null ? jsonArray.length() : 0;
        for (int i = 0; i < size; i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            UserInfo userInfo = parser(json);
            list.add(userInfo);
        }
        return list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeInt(mId);
        dest.writeString(mHeadImageUrl);
        // VIP is stored as 1 or 0 because the Parcel constructor compares the int it reads with 1.
        dest.writeInt(isVip ? 1 : 0);
    }

    /**
     * Android looks up this field, under this exact name, to rebuild instances from a Parcel and
     * to create typed arrays of them.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}

/*
 * A friend entry made of nickname, user id, avatar URL and the friend's status toward a circle.
 * parseMyFriendBean builds one from JSON, reading the status from a nested "extrainfo" object.
 * equals and hashCode use only the user id, while the natural order is by nickname ignoring case.
 * Sorting and set membership therefore rely on different keys.
 */
package com.huawei.fans.module.circle.bean;

import org.json.JSONObject;

/**
 * 我的好友实体类。
 * 
 * 
 */
public class MyFriendBean implements Comparable<MyFriendBean>{
    public String mNickName;
    public int mUserId;
    public String mHeadImageUrl;

    /**
     * Compared against the CIRCLE_STATUS codes. Here 2 means invited and 3 means applied, unlike
     * CircleDetailInfo, where 2 means applied.
     */
    public int mCircleStatus;
    public static final int CIRCLE_STATUS_UNJOINED = 0;
    public static final int CIRCLE_STATUS_JOINED = 1;
    public static final int CIRCLE_STATUS_INVITED = 2;
    public static final int CIRCLE_STATUS_APPLYED = 3;


    public MyFriendBean(String nickName, int id, String headImageUrl, int circleStatus){
        mNickName = nickName;
        mUserId = id;
        mHeadImageUrl = headImageUrl;
        mCircleStatus = circleStatus;
    }
    
    /**
     * The object must be non-null. A missing username or avatar becomes "", a missing uid becomes
     * 0, and a missing extrainfo or groupstatus leaves status 0, which is CIRCLE_STATUS_UNJOINED.
     */
    public static MyFriendBean parseMyFriendBean(JSONObject object) {
		String nickName = object.optString("username", "");
		int id = object.optInt("uid");
		String headImageUrl =  object.optString("avatar", "");
		
        JSONObject extrainfo = object.optJSONObject("extrainfo");
        int status = 0;
        if(extrainfo != null){
        	status = extrainfo.optInt("groupstatus");
        }
        
        return new MyFriendBean(nickName, id, headImageUrl, status);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof MyFriendBean)) {
            return false;
        }

        if (this == o) {
            return true;
        }

        MyFriendBean that = (MyFriendBean) o;
        // Two beans with the same uid are equal even if their nicknames differ.
        return  mUserId == that.mUserId;
    }

    @Override
    public int hashCode() {
        return mUserId;
    }


    public int getCircleStatus() {
        return mCircleStatus;
    }

    public String getHeadImageUrl() {
        return mHeadImageUrl;
    }

    public String getNickName() {
        return mNickName;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setCircleStatus(int circleStatus) {
        mCircleStatus = circleStatus;
    }

    public void setHeadImageUrl(String headImageUrl) {
        mHeadImageUrl = headImageUrl;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    @Override
    public int compareTo(MyFriendBean myFriendBean) {
        // Example: "alice" against "Bob" gives a negative result, so alice sorts first. Both
        // nicknames must be non-null, because CASE_INSENSITIVE_ORDER throws NullPointerException
        // on null.
        return String.CASE_INSENSITIVE_ORDER.compare(this.mNickName, myFriendBean.mNickName);
    }

}

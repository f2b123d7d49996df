/*
 * One friend of the user, with that friend's status toward a fan circle. compareTo sorts friends
 * by nickname, ignoring case. equals and hashCode use only the user id, so sorting and equality
 * follow different keys. parseMyFriendBean reads each JSON key in its own try block, so a missing
 * or mistyped key leaves that field at its default instead of failing the whole object.
 */
package com.huawei.fans.fanscircle.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFriendBean implements Comparable<MyFriendBean>{

    /** 我和粉丝圈状态：未加入 */
    public static final int CIRCLE_STATUS_UNJOINED = 0;

    /** 我和粉丝圈状态：已加入 */
    public static final int CIRCLE_STATUS_JOINED = 1;

    /** 我和粉丝圈状态：已受邀 */
    public static final int CIRCLE_STATUS_INVITED = 2;

    /** 我和粉丝圈状态：已申请 */
    public static final int CIRCLE_STATUS_APPLYED = 3;

    /** 我的好友的昵称 */
    private String mNickName;

    /** 我的好友的userId */
    private int mUserId;
    /** 我的好友头像的url地址 */
    private String mHeadImageUrl;

    /** 该好友的粉丝圈状态 （0：未加入 1：已加入 2：已受邀请 3：已申请）*/
    private int mCircleStatus;

    /**
     * circleStatus is expected to be one of CIRCLE_STATUS_UNJOINED through CIRCLE_STATUS_APPLYED
     * (0 to 3); no check is made.
     */
    public MyFriendBean(String nickName, int userId, String headImageUrl, int circleStatus) {
        this.mNickName = nickName;
        this.mUserId = userId;
        this.mHeadImageUrl = headImageUrl;
        this.mCircleStatus = circleStatus;
    }

    /**
     * @return Returns the mNickName.
     */
    public String getNickName() {
        return mNickName;
    }
    /**
     * @param mNickName The mNickName to set.
     */
    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }
    /**
     * @return Returns the mUserId.
     */
    public int getUserId() {
        return mUserId;
    }
    /**
     * @param mUserId The mUserId to set.
     */
    public void setUserId(int mUserId) {
        this.mUserId = mUserId;
    }
    /**
     * @return Returns the mHeadImageUrl.
     */
    public String getHeadImageUrl() {
        return mHeadImageUrl;
    }
    /**
     * @param mHeadImageUrl The mHeadImageUrl to set.
     */
    public void setHeadImageUrl(String mHeadImageUrl) {
        this.mHeadImageUrl = mHeadImageUrl;
    }
    /**
     * @return Returns the mCircleStatus.
     */
    public int getCircleStatus() {
        return mCircleStatus;
    }
    /**
     * @param mCircleStatus The mCircleStatus to set.
     */
    public void setCircleStatus(int mCircleStatus) {
        this.mCircleStatus = mCircleStatus;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(MyFriendBean another) {
        // Case-insensitive, so "alice" sorts before "Bob" (negative result). Two friends with the
        // same nickname compare as 0 even when their user ids differ.
        return String.CASE_INSENSITIVE_ORDER.compare(mNickName, another.mNickName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        boolean eq = false;
        if (o != null && o instanceof MyFriendBean) {
            do {
                if (this == o) {
                    eq = true;
                    break;
                }

                MyFriendBean bean = (MyFriendBean)o;
                // Nickname, avatar and status are ignored; the same uid alone makes two beans
                // equal.
                if (this.mUserId == bean.mUserId) {
                    eq = true;
                }
            } while (false);
        }

        return eq;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Consistent with equals, since equality depends only on mUserId.
        return this.mUserId;
    }

    /**
     * 解析json数据，生成一个对应的MyFriendBean对象
     */
    public static MyFriendBean parseMyFriendBean(JSONObject jsonObj) {
        // Defaults that survive a missing key: empty strings, uid 0, and status 0, which is
        // CIRCLE_STATUS_UNJOINED.
        String nickName = "";
        int userId = 0;
        String headImageUrl = "";
        int circleStatus = 0;

        try {
            nickName = jsonObj.getString("username");
        } catch (JSONException e) {
            // Nothing to do
        }
        try {
            userId = jsonObj.getInt("uid");
        } catch (JSONException e) {
            // Nothing to do
        }
        try {
            headImageUrl = jsonObj.getString("avatar");
        } catch (JSONException e) {
            // Nothing to do
        }

        JSONObject extraInfo;
        try {
            // The status sits in a nested "extrainfo" object. If that object or its "groupstatus"
            // key is absent, circleStatus stays 0.
            extraInfo = jsonObj.getJSONObject("extrainfo");

            if (extraInfo != null) {
                circleStatus = extraInfo.getInt("groupstatus");
            }
        } catch (JSONException e) {
            // Nothing to do
        }

        return new MyFriendBean(nickName, userId, headImageUrl, circleStatus);
    }
}

/*
 * Holds one circle member for display: nickname, user id, avatar URL and a circleStatus taken from
 * the STATUS_* constants. parse builds one from a server JSON object. Sorting goes by nickname
 * without regard to case, while equals and hashCode use only userId, so two users with the same
 * name compare as 0 yet stay unequal.
 */
package com.huawei.fans.fanscircle.b;

import org.json.JSONObject;

public class CircleUser implements Comparable {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_MEMBER = 1;
    public static final int STATUS_ADMIN = 2;
    public static final int STATUS_OWNER = 3;

    private String nickName;
    private int userId;
    private String headImageUrl;
    private int circleStatus;

    /**
     * The argument is cast, so a non-CircleUser throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareByNickName((CircleUser) another);
    }

    public CircleUser(String nickName, int userId, String headImageUrl, int circleStatus) {
        this.nickName = nickName;
        this.userId = userId;
        this.headImageUrl = headImageUrl;
        this.circleStatus = circleStatus;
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

    public int getCircleStatus() {
        return circleStatus;
    }

    public void setCircleStatus(int circleStatus) {
        this.circleStatus = circleStatus;
    }

    /**
     * Case is ignored, so "anna" sorts before "Bob". Objects from parse always carry a non-null
     * nickname, since a missing one becomes "".
     */
    public int compareByNickName(CircleUser another) {
        return String.CASE_INSENSITIVE_ORDER.compare(nickName, another.nickName);
    }

    @Override
    public boolean equals(Object o) {
        if (null != o && o instanceof CircleUser) {
            // Only userId counts, so the same user with a new nickname or status still matches.
            return (this == o) || (this.userId == ((CircleUser) o).userId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return userId;
    }

    /**
     * Missing "username" or "avatar" become "", and a missing "uid" becomes 0. A missing or
     * non-object "extrainfo", or an absent "groupstatus", leaves STATUS_NONE. For example
     * {"uid":7,"extrainfo":{"groupstatus":2}} gives user 7 with STATUS_ADMIN.
     */
    public static CircleUser parse(JSONObject jsonObj) {
        String nickName = jsonObj.optString("username", "");
        int userId = jsonObj.optInt("uid");
        String url = jsonObj.optString("avatar", "");
        int circleStatus = STATUS_NONE;
        JSONObject extraInfo = jsonObj.optJSONObject("extrainfo");
        if (extraInfo != null)
            circleStatus = extraInfo.optInt("groupstatus");
        return new CircleUser(nickName, userId, url, circleStatus);
    }
}

package com.huawei.fans.bean.forum;

import java.util.Map;

/**
 * One user's rating of a floor.
 */
public class BlogGradeUserInfo {
    public String avatar;
    public int isVGroup;
    public Map<String, Integer> score;
    public String username;

    public String getAvatar() {
        return avatar;
    }

    public int getIsVGroup() {
        return isVGroup;
    }

    public Map<String, Integer> getScore() {
        return score;
    }

    public String getUsername() {
        return username;
    }

    public long uid;

    public long getUid() {
        return uid;
    }

    /** The rater as a plain user, for opening their page. */
    public UserInfo toUserInfo() {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUsername(username);
        user.setAvatar(avatar);
        user.setIsVGroup(isVGroup);
        return user;
    }
}

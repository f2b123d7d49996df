package com.huawei.fans.bean.forum;

/**
 * One user's rating of a floor.
 */
public class BlogGradeUserInfo {
    public String avatar;
    public int isVGroup;
    public String score;
    public String username;

    public String getAvatar() {
        return avatar;
    }

    public int getIsVGroup() {
        return isVGroup;
    }

    public String getScore() {
        return score;
    }

    public String getUsername() {
        return username;
    }
}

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
}

/*
 * Holds recommended plates in pushforums; the accessors named Recommentlist read and write that
 * same field.
 */
package com.huawei.fans.bean.forum;

import java.util.List;

/**
 * @Description: 推荐去的板块
 */
public class ForumPlateRecommend extends BaseStateInfo {
    public List<PlateItemInfo> pushforums;

    public List<PlateItemInfo> getRecommentlist() {
        return pushforums;
    }

    public void setRecommentlist(List<PlateItemInfo> pushforums) {
        this.pushforums = pushforums;
    }

}

/*
 * Carries a hot thread list of BlogItemInfo entries for blog recommendation, on top of
 * BaseStateInfo.
 */
package com.huawei.fans.bean.forum;

import java.util.List;

/**
 * @Description: Blog 推荐
 */
public class ForumBlogRecommend extends BaseStateInfo {
    public List<BlogItemInfo> hotthreadlist;

    public List<BlogItemInfo> getHotthreadlist() {
        return hotthreadlist;
    }

    public void setHotthreadlist(List<BlogItemInfo> hotthreadlist) {
        this.hotthreadlist = hotthreadlist;
    }

}

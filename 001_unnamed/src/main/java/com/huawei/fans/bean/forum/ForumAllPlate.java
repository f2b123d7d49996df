/*
 * Groups the plates of a response into three PlateItemInfo lists (favorites, forums and groups) on
 * top of BaseStateInfo. Any of the lists stays null when it was never set, so readers must check
 * it before iterating.
 */
package com.huawei.fans.bean.forum;

import java.util.List;

/**
 * @Description: 获取所有版块，包括圈子的归属和自定义归属
 */
public class ForumAllPlate extends BaseStateInfo {
    public List<PlateItemInfo> favoritelist;
    public List<PlateItemInfo> forumlist;
    public List<PlateItemInfo> grouplist;

    public List<PlateItemInfo> getFavoritelist() {
        return favoritelist;
    }

    public List<PlateItemInfo> getForumlist() {
        return forumlist;
    }

    public List<PlateItemInfo> getGrouplist() {
        return grouplist;
    }

    public void setFavoritelist(List<PlateItemInfo> favoritelist) {
        this.favoritelist = favoritelist;
    }

    public void setForumlist(List<PlateItemInfo> forumlist) {
        this.forumlist = forumlist;
    }

    public void setGrouplist(List<PlateItemInfo> grouplist) {
        this.grouplist = grouplist;
    }

}

/*
 * Extends BaseStateInfo with the plate and category data for publishing, held in forumtypes.
 */
package com.huawei.fans.bean.forum;

/**
 * 发帖状态信息
 */
public class PublishStateInfo extends BaseStateInfo {

    // 栏目分类
    public PublishPlateAndSubjectInfo forumtypes;

    public PublishPlateAndSubjectInfo getForumtypes() {
        return forumtypes;
    }

    public void setForumtypes(PublishPlateAndSubjectInfo forumtypes) {
        this.forumtypes = forumtypes;
    }

}

/*
 * Wraps an attachment UriMode together with the tag parsed for it and a deleted flag. createItem
 * sets only the uri, updateTag attaches the parsed tag later, and getAid reads the attachment id
 * through that tag.
 */
package com.huawei.fans.module.forum.activity.publish.base;

import com.huawei.fans.bean.forum.UriMode;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;

public class UriItem {
    /**
     * 附件Uri
     */
    public UriMode uriMode;
    /**
     * 解析后的Tag
     */
    public ForumBaseElementTagGroup tag;
    /**
     * 是否已经被删除
     */
    public boolean deleted;

    public static UriItem createItem(UriMode uriMode) {
        UriItem item = new UriItem();
        item.uriMode = uriMode;
        return item;
    }

    public void updateTag(ForumBaseElementTagGroup tag) {
        this.tag = tag;
    }

    /**
     * 获取aid
     */
    public long getAid() {
        // Returns 0 both before updateTag has supplied a tag and when the tag carries no attach
        // info, so 0 means no id is known.
        if (tag == null) {
            return 0;
        }
        if (tag.getAttachInfo() != null) {
            return tag.getAttachInfo().getAid();
        }
        return 0;
    }

    public ForumBaseElementTagGroup getTag() {
        return tag;
    }

    public UriMode getUriMode() {
        return uriMode;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Marks the item as deleted without clearing its uri or tag.
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}

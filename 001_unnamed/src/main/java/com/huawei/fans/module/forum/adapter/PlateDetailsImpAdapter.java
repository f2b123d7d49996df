/*
 * Builds a plain thread list from the callback's getBlogs, choosing each row's type by attached
 * image count, with an empty-list row when there are no threads. It replaces the parent's
 * buildItems entirely, so no search, sub-forum or tab rows appear, and the constructor turns the
 * footer on.
 */
package com.huawei.fans.module.forum.adapter;

import com.huawei.fans.bean.forum.BlogItemInfo;

import java.util.List;

import unnamed.ListItem;
import unnamed.TabProvider;
import unnamed.ViewUtils;

public class PlateDetailsImpAdapter extends PlateDetailsAdapter {

    public PlateDetailsImpAdapter(TabProvider callback) {
        super(callback);
        setShowFooter(true);
    }

    @Override
    public void buildItems() {
        TabProvider callback = getCallback();
        if(callback == null) {
            return;
        }
        // In no-picture mode every thread counts as having 0 images.
        boolean withoutImage = ViewUtils.isNoPictureModeEnabled();
        List<BlogItemInfo> blogItems = callback.getBlogs();
        int blogSize = blogItems == null ? 0 : blogItems.size();
        // Cleared by the first added row, so it ends true only for an empty or null list.
        boolean hasMore = true;
        for(int i = 0; i < blogSize; i++) {
            int type;
            int imageSize = (withoutImage || blogItems.get(i).getAttachimg() == null) ? 0 : blogItems.get(i).getAttachimg().size();
            // 0 images give TYPE_BLOG_NORMAL, 1 gives TYPE_BLOG_SINGLE_IMAGE, 2 give
            // TYPE_BLOG_NORMAL_2, 3 or more give TYPE_BLOG_NORMAL_3.
            if (imageSize == 0) {
                type = TYPE_BLOG_NORMAL;
            } else if (imageSize == 1) {
                type = TYPE_BLOG_SINGLE_IMAGE;
            }  else if (imageSize == 2) {
                type = TYPE_BLOG_NORMAL_2;
            } else {
                type = TYPE_BLOG_NORMAL_3;
            }
            Four data = new Four().setBlog(blogItems.get(i));
            mDatas.add(new ListItem(type).setData(data));
            hasMore = false;
        }

        if(hasMore && isShowFooter()) {
            mDatas.add(new ListItem(TYPE_EMPTY_LIST));
        }
    }
}

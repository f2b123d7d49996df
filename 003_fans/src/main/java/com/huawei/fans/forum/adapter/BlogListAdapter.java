package com.huawei.fans.forum.adapter;

import android.content.Context;

import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.ui.ForumPlateBlogListFragment;

import java.util.List;

/** A plate's thread list: the rows of TopBlogListAdapter over the list the screen fills. */
public class BlogListAdapter extends TopBlogListAdapter {

    public BlogListAdapter(Context context, List<BlogInfo> blogList) {
        super(context, blogList);
    }

    /** The plate list passes itself; its rows have no reply control, so replies start from the screen. */
    public BlogListAdapter(Context context, List<BlogInfo> blogList, ForumPlateBlogListFragment fragment) {
        super(context, blogList);
    }
}

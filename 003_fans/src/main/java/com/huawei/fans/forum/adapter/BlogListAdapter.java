package com.huawei.fans.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.forum.adapter.callback.OnBlogItemListener;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.ui.ForumPlateBlogListFragment;

import java.util.ArrayList;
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

    private List<BlogInfo> blogs;
    private OnBlogItemListener listener;

    /** An empty list that setBlogs fills; a row tap goes to the listener. */
    public BlogListAdapter(Context context, OnBlogItemListener listener) {
        this(context, new ArrayList<BlogInfo>());
        this.listener = listener;
    }

    private BlogListAdapter(Context context, ArrayList<BlogInfo> blogs) {
        super(context, blogs);
        this.blogs = blogs;
    }

    /** A first page replaces the threads, a later one is added. */
    public void setBlogs(List<BlogInfo> list, boolean isStart) {
        if (isStart) {
            blogs.clear();
        }
        if (list != null) {
            blogs.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBlogClick((BlogInfo) getItem(position));
                }
            });
        }
        return view;
    }
}

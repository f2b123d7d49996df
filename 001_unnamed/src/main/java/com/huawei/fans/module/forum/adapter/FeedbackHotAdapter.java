/*
 * Lists hot feedback posts: a sub-tag header row followed by one row per BlogItemInfo, or a single
 * empty-page row when no posts are held. updateBlogs merges each page of posts into the blogs list
 * and calls refreshItems, and buildItems turns that list into typed ListItem rows. bindHolder
 * dispatches each row to its holder and passes blogListener to the post rows.
 */
package com.huawei.fans.module.forum.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.module.forum.adapter.holder.EmptyPageHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogTitleItemHolder;
import com.huawei.fans.module.forum.adapter.holder.SubTagHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlogItemCallback;
import unnamed.ArrayUtils2;
import unnamed.ListItem;

/**
 * title：热门反馈帖子列表Adapter
 */
public class FeedbackHotAdapter extends BaseRecyclerAdapter {
    /**
     * Row types; the header and the empty row carry no data.
     */
    private static final int VIEW_TYPE_SUB_TAG = 1;//子标签
    private static final int VIEW_TYPE_BLOG_TITLE = 2;//帖子
    private static final int VIEW_TYPE_EMPTY = 3;//空数据页面
    /**
     * Posts accumulated across pages; a reset replaces the list instead of clearing it in place.
     */
    private List<BlogItemInfo> blogs = new ArrayList<>();
    private BlogItemCallback blogListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AbstractBaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FeedbackHotAdapter setBlogListener(BlogItemCallback blogListener) {
        this.blogListener = blogListener;
        return this;
    }


    @Override
    protected void buildItems() {
        // Cleared first so each rebuild starts from scratch; for example 3 posts give 4 rows, the
        // header plus three posts, and 0 posts give one empty row.
        mDatas.clear();
        if (blogs.size() > 0) {
            mDatas.add(new ListItem(VIEW_TYPE_SUB_TAG));
            int size = blogs.size();
            for (int i = 0; i < size; i++) {
                mDatas.add(new ListItem(VIEW_TYPE_BLOG_TITLE).setData(blogs.get(i)));
            }
        } else {
            mDatas.add(new ListItem(VIEW_TYPE_EMPTY));
        }
    }

    public AbstractBaseViewHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_SUB_TAG:
                return new SubTagHolder(parent);
            case VIEW_TYPE_BLOG_TITLE:
                return new PlateBlogTitleItemHolder(parent);
            case VIEW_TYPE_EMPTY:
                return new EmptyPageHolder(parent);
        }
        return null;
    }


    public void bindHolder(AbstractBaseViewHolder holder, int position) {
        ListItem<BlogItemInfo> bean = getListItem(position);
        switch (bean.getItemType()) {
            case VIEW_TYPE_SUB_TAG:
                ((SubTagHolder) holder).showHotFeedback();
                break;
            case VIEW_TYPE_BLOG_TITLE:
                ((PlateBlogTitleItemHolder) holder).bind(bean.getData(), false, blogListener);
                break;
            case VIEW_TYPE_EMPTY:
                ((EmptyPageHolder) holder).showFeedbackEmpty();
                break;
        }
    }

    /**
     * Returns true only for a non-reset page that adds no new post. A null or empty page returns
     * false and just refreshes; with reset it also leaves the list empty, so the empty row shows.
     */
    public boolean updateBlogs(List<BlogItemInfo> blogInfos, boolean reset) {
        if (reset) {
            blogs = new ArrayList<>();
        }
        boolean isNomore = false;
        if (!ArrayUtils2.isEmpty(blogInfos)) {
            if (!reset) {
                int size = blogInfos.size();
                boolean isUpdate = false;
                for (int i = 0; i < size; i++) {
                    BlogItemInfo blog = blogInfos.get(i);
                    // contains relies on BlogItemInfo.equals, so a post already held is not added
                    // twice across pages.
                    if (!blogs.contains(blog)) {
                        blogs.add(blog);
                        isUpdate = true;
                    }
                }
                // Every post in this page was already present, so the caller is told there is
                // nothing more to load.
                if (!isUpdate) {
                    isNomore = true;
                    refreshItems();
                    return isNomore;
                }
            } else {
                // On reset the page is taken whole, without the duplicate check used for later
                // pages.
                blogs.addAll(blogInfos);
            }
        }
        refreshItems();
        return isNomore;
    }


}

/*
 * Builds the list for a hot-blog forum screen: a search row, a sub-tag header, plate items packed
 * into rows of columnCount, a divider, then one row per blog whose view type follows its image
 * count. setPlateItems and addBlogs fill the two backing lists and then call refreshItems.
 * buildItems rebuilds mDatas from scratch and ends with notifyDataSetChanged. Binding hands each
 * holder its plate slice or blog together with the HotBlogListener set through setListener.
 */
package com.huawei.fans.module.forum.adapter;

import android.view.ViewGroup;

import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.module.forum.adapter.holder.EmptyDividerHolder;
import com.huawei.fans.module.forum.adapter.holder.ForumPlateColumnHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogNormalItemHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogSingleImageItemHolder;
import com.huawei.fans.module.forum.adapter.holder.SearchHolder;
import com.huawei.fans.module.forum.adapter.holder.SubTagHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.DensityUtils;
import unnamed.ListItem;
import unnamed.HotBlogListener;
import unnamed.ViewUtils;

public class ForumPlateHotBlogAdapter extends BaseRecyclerAdapter<ForumPlateHotBlogAdapter.ItemData> {

    /**
     * Blog rows take VIEW_TYPE_NORMAL, TYPE_BLOG_SINGLE_IMAGE, TYPE_BLOG_NORMAL_A or
     * TYPE_BLOG_NORMAL_B for 0, 1, 2 or more images; every type except single-image shares
     * PlateBlogNormalItemHolder.
     */
    public static final int TYPE_SEARCH = 0;
    public static final int TYPE_SUB_TAG = 1;
    public static final int TYPE_COLUMN = 2;
    public static final int TYPE_BLOG_SINGLE_IMAGE = 3;
    public static final int TYPE_BLOG_NORMAL_A = 5;
    public static final int TYPE_BLOG_NORMAL_B = 6;
    public static final int VIEW_TYPE_NORMAL = 4;
    public static final int TYPE_DIVIDER = 7;
    public final List<PlateItemInfo> plateItems = new ArrayList<>();
    public final List<BlogItemInfo> blogItems = new ArrayList<>();
    public HotBlogListener mListener;
    /**
     * Plates per column row, also passed to the column holder when binding.
     */
    public int columnCount = 4;

    @Override
    public void buildItems() {
        // Cleared first, so a repeated build replaces the rows instead of appending to them.
        mDatas.clear();
        mDatas.add(new ListItem(TYPE_SEARCH));
        mDatas.add(new ListItem(TYPE_SUB_TAG));
        int start = 0;
        int end = 0;
        final int size = plateItems.size();
        // Walks plateItems in steps of columnCount; e.g. 9 plates with 4 columns give subLists
        // (0,4), (4,8) and (8,9), three rows with the last one short.
        while (start < size) {
            end = Math.min(size, end + columnCount);
            final List<PlateItemInfo> subList = plateItems.subList(start, end);
            final ListItem<ItemData> listItem = new ListItem<>(TYPE_COLUMN);
            listItem.setData(new ItemData().setSubforums(subList));
            mDatas.add(listItem);
            start += columnCount;
        }
        mDatas.add(new ListItem(TYPE_DIVIDER));
        // In no-picture mode every blog counts as having 0 images and gets VIEW_TYPE_NORMAL.
        boolean tbImageDeny = ViewUtils.isNoPictureModeEnabled();
        for (int i = 0; i < blogItems.size(); i++) {
            // A null attachment list also counts as 0 images.
            int blogImgCount = tbImageDeny ? 0 : blogItems.get(i).getAttachimg() == null ? 0 : blogItems.get(i).getAttachimg().size();
            // 0张图片、1张图片、2张图片、2张以上
            int sIndex = blogImgCount == 0 ? 4 : blogImgCount == 1 ? 3 : blogImgCount == 2 ? 5 : 6;
            mDatas.add(new ListItem(sIndex).setData(new ItemData().setBlog(blogItems.get(i))));
        }
        notifyDataSetChanged();
    }

    public void setListener(HotBlogListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onViewRecycled(AbstractBaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public void addBlogs(List<BlogItemInfo> blogItems, boolean refresh) {
        // With refresh the current blogs are dropped before merging; without it new blogs are
        // appended after the existing ones.
        if (refresh) {
            this.blogItems.clear();
        }
        final int size = ArrayUtils2.size(blogItems);
        for (int i = 0; i < size; i++) {
            final BlogItemInfo blogItemInfo = blogItems.get(i);
            // Duplicates by BlogItemInfo.equals are skipped, against both earlier blogs and
            // earlier entries of the same batch; each check is a linear scan of the list.
            if (!this.blogItems.contains(blogItemInfo)) {
                this.blogItems.add(blogItemInfo);
            }
        }
        refreshItems();
    }

    public void setPlateItems(List<PlateItemInfo> plateItems) {
        this.plateItems.clear();
        if (plateItems != null) {
            this.plateItems.addAll(plateItems);
        }
        // The all-plates entry is always appended last, so even a null argument leaves one plate,
        // which buildItems packs into a single column row.
        this.plateItems.add(PlateItemInfo.createAllPlateSimpleInfo());
        refreshItems();
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        final ListItem<ItemData> item = getListItem(position);
        // TYPE_DIVIDER has no case here; its height is set once when its holder is created.
        switch (viewType) {
            case TYPE_SEARCH:
                ((SearchHolder) holder).setClickCallback(mListener);
                break;
            case TYPE_SUB_TAG:
                ((SubTagHolder) holder).showPlateType();
                break;
            case TYPE_COLUMN:
                ((ForumPlateColumnHolder) holder).bindColumns(item.getData().getSubforums(), columnCount, mListener);
                break;
            case TYPE_BLOG_SINGLE_IMAGE:
                ((PlateBlogSingleImageItemHolder) holder).bind(item.getData().getBlog(), mListener);
                break;
            case VIEW_TYPE_NORMAL:
            case TYPE_BLOG_NORMAL_A:
            case TYPE_BLOG_NORMAL_B:
                ((PlateBlogNormalItemHolder) holder).bind(item.getData().getBlog(), mListener);
                break;
        }
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SEARCH:
                return new SearchHolder(parent);
            case TYPE_SUB_TAG:
                return new SubTagHolder(parent);
            case TYPE_COLUMN:
                return new ForumPlateColumnHolder(parent);
            case TYPE_BLOG_SINGLE_IMAGE:
                return new PlateBlogSingleImageItemHolder(parent);
            case VIEW_TYPE_NORMAL:
            case TYPE_BLOG_NORMAL_A:
            case TYPE_BLOG_NORMAL_B:
                return new PlateBlogNormalItemHolder(parent);
            case TYPE_DIVIDER:
                // The divider is 13dp high.
                EmptyDividerHolder h = new EmptyDividerHolder(parent);
                h.setDividerHeight(DensityUtils.dpToPx(13.0F));
                return h;
            default:
                return null;
        }
    }

    public static class ItemData {
        public List<PlateItemInfo> subforums;
        public BlogItemInfo blog;

        public ItemData setSubforums(List<PlateItemInfo> subforums) {
            this.subforums = subforums;
            return this;
        }

        public ItemData setBlog(BlogItemInfo blog) {
            this.blog = blog;
            this.subforums = subforums;
            return this;
        }

        public BlogItemInfo getBlog() {
            return blog;
        }

        public List<PlateItemInfo> getSubforums() {
            return subforums;
        }
    }
}

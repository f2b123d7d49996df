/*
 * Flattens one plate's data into an ordered list of typed rows and renders each row through a
 * small holder class for a ListView. updateData rebuilds the items list from a PlateDataModel plus
 * a sub-plate list. getView switches on each row's viewType to create or reuse the matching
 * holder, kept in the view's tag, then binds it. The holders share the image loader, the
 * loaded-URL set, the request map and the single action callback passed in at construction, and
 * clicks and expand toggles leave the adapter through that callback.
 */
package com.huawei.fans.forum.adapter.a;

import com.huawei.fans.forum.module.ForumThreadListData;
import com.huawei.fans.forum.utils.CommonUtils;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.adapter.DividerHolder;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.forum.utils.ImageDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class PlateDetailAdapter extends BaseAdapter {
    /**
     * Sub-plate list from the latest updateData call; null until a call supplies one.
     */
    private List<SubPlateInfo> subPlateList;

    /**
     * Rows in display order; each updateData rebuilds it from scratch, and getCount and getView
     * read it directly.
     */
    public final List<PlateItem> items;

    private PlateDataModel plateModel;

    /**
     * Holder last bound to a head row in getView, returned by getHeadHolder; it stays null until a
     * head row is drawn.
     */
    private PlateHeadHolder headHolder;

    private PlateTabsView contentHolder;

    private PlateEmptyHolder emptyHolder;

    /**
     * Pinned posts beyond this count add a more row.
     */
    public static final int TOP_PREVIEW_COUNT = 3;

    public static final int ITEM_TYPE_HEAD = 2;

    public static final int SUB_ITEMS_PER_LINE = 3;

    private final Context mContext;

    private final PlateActionCallback actionCallback;

    private final ImageLoader imageLoader;

    /**
     * The URL set and the request map are shared with the caller and handed to every holder that
     * loads images.
     */
    private final HashSet<String> loadedImageUrls;

    private final HashMap<String, ImageLoader.ImageContainer> imageRequests;

    public PlateDetailAdapter(Context context, PlateDataModel dataMode, HashSet<String> imageLoadedSet,
                  HashMap<String, ImageLoader.ImageContainer> mImageRequests,
                  PlateActionCallback mForumPlateActionCallback) {
        this.items = new ArrayList<PlateItem>();
        this.mContext = context;
        this.loadedImageUrls = imageLoadedSet;
        this.actionCallback = mForumPlateActionCallback;
        this.imageRequests = mImageRequests;
        imageLoader = BaseFragment.getImageLoader(context);
        plateModel = dataMode;
        // subPlateList is still null here, so the first build has no sub-plate rows; they appear
        // only after a later updateData supplies a list.
        updateData(dataMode, subPlateList);
    }

    public PlateHeadHolder getHeadHolder() {
        return headHolder;
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * 更新数据（刷新）
     * @param dataMode 主数据
     * @param subData 子板块数据
     */
    public void updateData(PlateDataModel dataMode, List<SubPlateInfo> subData) {
        updateData(dataMode, subData, true);
    }

    /**
     * 更新数据，总会刷新列表
     * @param dataMode 主数据
     * @param mSubData 子板块数据
     * @param needNotify 未使用
     */
    public void updateData(PlateDataModel dataMode, List<SubPlateInfo> mSubData, boolean needNotify) {
        // Notifies the callback before any rows are rebuilt.
        if (actionCallback != null) {
            actionCallback.refresh();
        }
        plateModel = dataMode;
        // A null model counts as collapsed for both sections.
        boolean showMoreTop = dataMode == null ? false : dataMode.isShowMoreTop();
        boolean showMoreSub = dataMode == null ? false : dataMode.isShowMoreSub();
        subPlateList = mSubData;
        items.clear();

        // 头部布局
        if (actionCallback != null && actionCallback.isHeaderVisible()) {
            // The head row is added only when the callback reports the header as visible; the
            // plate row below is always added, even for a null model.
            items.add(new PlateItem(PlateItem.TYPE_HEAD).setData(dataMode));
        }
        // 内容布局
        items.add(new PlateItem(PlateItem.TYPE_PLATE).setData(dataMode));

        // 板块数据
        if (dataMode != null && dataMode.getPlateData() != null) {
            // Reached only with thread data; otherwise the list ends with at most a head row and
            // the plate row, with neither the empty row nor the bottom row.
            ForumThreadListData data = dataMode.getPlateData();
            List<BlogInfo> topList = data.getStickyThreadList();
            int topSize = topList == null ? 0 : topList.size();
            // Collapsed shows the first min(size, 3); e.g. 5 pinned posts give 3 rows plus a more
            // row carrying false, and expanded gives 5 rows plus a more row carrying true.
            int showTopSize = showMoreTop ? topSize : Math.min(topSize, 3);
            boolean needShowMoreTop = topSize > TOP_PREVIEW_COUNT;

            // 子板块布局
            int subPlateSize = mSubData == null ? 0 : mSubData.size();
            // More than 6 sub-plates, i.e. more than two full lines, adds a more row; collapsed
            // shows only the first 6.
            boolean hasShowMoreSub = subPlateSize > 6;
            int currShowSubSize = showMoreSub ? subPlateSize : Math.min(subPlateSize, 6);

            // 子板块数据
            if (currShowSubSize > 0) {
                items.add(new PlateItem(PlateItem.TYPE_SPACER).setData(CommonUtils.dpToPx(mContext, 10)));
                items.add(new PlateItem(PlateItem.TYPE_SUB_TAB));
                // 每行最多3个子板块
                for (int i = 0; i < currShowSubSize; ++i) {
                    // Each pass emits up to 3 entries as one line. E.g. 5 sub-plates give lines
                    // [0,3) and [3,5), and only the last line hides its divider; 7 collapsed give
                    // [0,3) and [3,6), both keeping their dividers because a more row follows.
                    int end = Math.min(i + 3, currShowSubSize);
                    // The rows hold views into mSubData rather than copies.
                    List<SubPlateInfo> lineData = mSubData.subList(i, end);
                    boolean hideDivider = !hasShowMoreSub && end == currShowSubSize;
                    items.add(new PlateItem(PlateItem.TYPE_SUB_LINE).setData(lineData).setHideDivider(hideDivider));
                    // Together with the loop's ++i, this moves i to end, the start of the next
                    // line.
                    i = end - 1;
                }
                // 子板块更多按钮
                if (hasShowMoreSub) {
                    // Carries the current expand state so the button can show its label and
                    // request the opposite state on click.
                    items.add(new PlateItem(PlateItem.TYPE_SUB_MORE).setData(showMoreSub).setHideDivider(true));
                }
                // 间距
                items.add(new PlateItem(PlateItem.TYPE_SPACER).setData(CommonUtils.dpToPx(mContext, 8)));
            }

            // 置顶布局
            if (topSize > 0) {
                for (int i = 0; i < showTopSize; ++i) {
                    BlogInfo blogInfo = topList.get(i);
                    items.add(new PlateItem(PlateItem.TYPE_TOP_ITEM).setData(topList.get(i)));
                }
                // 置顶更多按钮
                if (topSize > TOP_PREVIEW_COUNT) {
                    items.add(new PlateItem(PlateItem.TYPE_TOP_MORE).setData(showMoreTop));
                }
            }

            // 内容布局
            List<BlogInfo> normalList = data.getThreadList();
            if (normalList != null && normalList.size() > 0) {
                // Read once per rebuild; in no-picture mode every post uses the normal row.
                boolean noPicMode = ImageDisplayHelper.isNoPictureMode(mContext);
                for (int i = 0; i < normalList.size(); ++i) {
                    BlogInfo item = normalList.get(i);
                    // A post gets the single-image row only with exactly one picture attachment;
                    // zero, several or a null list use the normal row.
                    boolean showSingle = !noPicMode && item.getPicAttachments() != null
                            && item.getPicAttachments().size() == 1;
                    int itemType = showSingle ? PlateItem.TYPE_SINGLE_ITEM : PlateItem.TYPE_NORMAL_ITEM;
                    items.add(new PlateItem(itemType).setData(item));
                }
            }

            // 空数据布局或底部布局
            if (dataMode.getPageCount() == 0 && subPlateSize == 0) {
                // The empty row is used when the total thread count is 0 and there are no
                // sub-plates, and pinned posts alone do not prevent it; otherwise the bottom row
                // closes the list.
                items.add(new PlateItem(PlateItem.TYPE_EMPTY));
            } else {
                items.add(new PlateItem(PlateItem.TYPE_BOTTOM));
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * 获取对应position的item
     * @param position 位置
     * @return {@link PlateItem}
     */
    public PlateItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; BaseAdapter's stable-id flag defaults to false.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Gives 12 view types, matching PlateItem's contiguous constants 0 to 11. ListView
        // requires every getItemViewType to be below this count, so a type added after TYPE_BOTTOM
        // must raise it.
        return PlateItem.TYPE_BOTTOM + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAt(position).viewType;
    }

    /**
     * Each case reuses convertView only for its own view type, so the tag is known to hold that
     * case's holder class; otherwise a new holder is created and stored in the new view's tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlateItem itemData = getItemAt(position);
        switch (getItemViewType(position)) {
            case PlateItem.TYPE_TOP_MORE:
            case PlateItem.TYPE_SUB_MORE: {
                PlateMoreHolder moreContainer;
                if (convertView == null) {
                    moreContainer = new PlateMoreHolder(mContext);
                    convertView = moreContainer.itemView;
                    convertView.setTag(moreContainer);
                } else {
                    moreContainer = (PlateMoreHolder) convertView.getTag();
                }
                // Maps the row type to the holder's own constants, whose numbers differ:
                // TYPE_TOP_MORE (0) becomes PlateMoreHolder.TYPE_TOP (2), and TYPE_SUB_MORE (1)
                // becomes TYPE_SUB (1).
                int i = getItemViewType(position) == PlateItem.TYPE_TOP_MORE ? PlateMoreHolder.TYPE_TOP
                        : PlateMoreHolder.TYPE_SUB;
                // Unboxes the Boolean stored by updateData; rows of this type must always carry
                // one.
                moreContainer.bind((Boolean) itemData.data, itemData.hideDivider, i, actionCallback);
                break;
            }
            case PlateItem.TYPE_HEAD: {
                if (convertView == null) {
                    // Assigns the field, so getHeadHolder returns the holder of the most recently
                    // bound head row.
                    headHolder = new PlateHeadHolder(mContext);
                    convertView = headHolder.itemView;
                    convertView.setTag(headHolder);
                } else {
                    headHolder = (PlateHeadHolder) convertView.getTag();
                }
                headHolder.bind((PlateDataModel) itemData.data, imageLoader, loadedImageUrls,
                        imageRequests, actionCallback);
                break;
            }
            case PlateItem.TYPE_PLATE: {
                if (convertView == null) {
                    // contentHolder likewise tracks the last bound plate row.
                    contentHolder = new PlateTabsView(mContext);
                    convertView = contentHolder.rootView;
                    convertView.setTag(contentHolder);
                } else {
                    contentHolder = (PlateTabsView) convertView.getTag();
                }
                contentHolder.bind((PlateDataModel) itemData.data, imageLoader, loadedImageUrls,
                        imageRequests, actionCallback);
                break;
            }
            case PlateItem.TYPE_SUB_LINE: {
                PlateSubLineHolder sub;
                if (convertView == null) {
                    sub = new PlateSubLineHolder(mContext);
                    convertView = sub.itemView;
                    convertView.setTag(sub);
                } else {
                    sub = (PlateSubLineHolder) convertView.getTag();
                }
                sub.bind((List<SubPlateInfo>) itemData.data, itemData.hideDivider,
                        actionCallback);
                break;
            }
            case PlateItem.TYPE_TOP_ITEM: {
                PlateTopHolder plateTopAndMoreContainer;
                if (convertView == null) {
                    plateTopAndMoreContainer = new PlateTopHolder(mContext);
                    convertView = plateTopAndMoreContainer.itemView;
                    convertView.setTag(plateTopAndMoreContainer);
                } else {
                    plateTopAndMoreContainer = (PlateTopHolder) convertView.getTag();
                }
                plateTopAndMoreContainer.bind((BlogInfo) itemData.data, itemData.hideDivider,
                        actionCallback);
                break;
            }
            case PlateItem.TYPE_SINGLE_ITEM: {
                SingleImageBlogItemView plateSingleContainer;
                if (convertView == null) {
                    plateSingleContainer = new SingleImageBlogItemView(mContext);
                    convertView = plateSingleContainer.rootView;
                    convertView.setTag(plateSingleContainer);
                } else {
                    plateSingleContainer = (SingleImageBlogItemView) convertView.getTag();
                }
                plateSingleContainer.bind((BlogInfo) itemData.data, imageLoader,
                        loadedImageUrls, imageRequests, actionCallback);
                break;
            }
            case PlateItem.TYPE_NORMAL_ITEM: {
                BlogItemView plateContainer;
                if (convertView == null) {
                    plateContainer = new BlogItemView(mContext);
                    convertView = plateContainer.rootView;
                    convertView.setTag(plateContainer);
                } else {
                    plateContainer = (BlogItemView) convertView.getTag();
                }
                plateContainer.bind((BlogInfo) itemData.data, imageLoader, loadedImageUrls,
                        imageRequests, actionCallback);
                break;
            }
            // The holder is created and tagged but never bound, so the tab text comes from its
            // layout.
            case PlateItem.TYPE_SUB_TAB: {
                SubTabHolder sub_container;
                if (convertView == null) {
                    sub_container = new SubTabHolder(mContext);
                    convertView = sub_container.itemView;
                    convertView.setTag(sub_container);
                } else {
                    sub_container = (SubTabHolder) convertView.getTag();
                }
                break;
            }
            case PlateItem.TYPE_SPACER: {
                DividerHolder divider;
                if (convertView == null) {
                    divider = new DividerHolder(mContext);
                    convertView = divider.view;
                    convertView.setTag(divider);
                } else {
                    divider = (DividerHolder) convertView.getTag();
                }
                // Height in pixels, already converted from dp when the row was built.
                divider.setHeight((Integer) itemData.data);
                break;
            }

            case PlateItem.TYPE_EMPTY: {
                if (convertView == null) {
                    emptyHolder = new PlateEmptyHolder(mContext);
                    convertView = emptyHolder.itemView;
                    convertView.setTag(emptyHolder);
                } else {
                    emptyHolder = (PlateEmptyHolder) convertView.getTag();
                }
                // Storing the callback here lets the holder's attach listener, registered once in
                // its constructor, reach it.
                emptyHolder.setCallback(actionCallback);
                break;
            }
            case PlateItem.TYPE_BOTTOM: {
                PlateBottomHolder bottomHolder;
                if (convertView == null) {
                    bottomHolder = new PlateBottomHolder(mContext);
                    convertView = bottomHolder.itemView;
                    convertView.setTag(bottomHolder);
                } else {
                    bottomHolder = (PlateBottomHolder) convertView.getTag();
                }
                // Runs on each bind; PlateBottomHolder keeps a single attach listener across
                // calls.
                bottomHolder.setCallback(actionCallback);
                break;
            }
            default:
                break;
        }
        return convertView;
    }

    /**
     * One row of the flattened list: a fixed view type plus a payload whose class depends on that
     * type, e.g. a Boolean for more rows, Integer pixels for spacers, a list of at most 3
     * sub-plates for sub lines, a BlogInfo for posts and the model for head and plate rows.
     */
    public static class PlateItem {

        /**
         * Types must stay contiguous from 0, since getViewTypeCount derives the count from
         * TYPE_BOTTOM.
         */
        public static final int TYPE_TOP_MORE = 0;

        public static final int TYPE_SUB_MORE = 1;

        public static final int TYPE_HEAD = 2;

        public static final int TYPE_PLATE = 3;

        public static final int TYPE_SUB_LINE = 4;

        public static final int TYPE_TOP_ITEM = 5;

        public static final int TYPE_SINGLE_ITEM = 6;

        public static final int TYPE_NORMAL_ITEM = 7;

        public static final int TYPE_SUB_TAB = 8;

        public static final int TYPE_SPACER = 9;

        public static final int TYPE_EMPTY = 10;

        public static final int TYPE_BOTTOM = 11;

        public final int viewType;

        public Object data;

        /**
         * Read only by the more, sub-line and top-post holders; defaults to false.
         */
        public boolean hideDivider;

        public PlateItem(int viewType) {
            this.viewType = viewType;
        }

        /**
         * Returns this so construction and setters chain into one items.add call.
         */
        public PlateItem setData(Object data) {
            this.data = data;
            
            return this;
        }

        public PlateItem setHideDivider(boolean hideDivider) {
            this.hideDivider = hideDivider;
            return this;
        }
    }
}

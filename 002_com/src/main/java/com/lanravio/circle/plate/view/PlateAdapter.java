/*
 * Backs the plate's topic list. rebuildItems flattens a PlateInfo and a CircleInfo into a list of
 * typed AdapterItem rows, and getView turns each row into a view whose holder is chosen by the
 * row's type. The first row is always the circle header. A circle that is neither open nor joined
 * gets only a not-public tip after it. Otherwise pinned threads, an optional expand row, normal
 * threads and a closing empty-reminder or spacer row follow. Holders are kept as view tags, so
 * recycled views are rebound rather than reinflated. The header and topic holders all share one
 * image loader, one loaded-URL set and one request map.
 */
package com.lanravio.circle.plate.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.c.ImageLoadUtils;
import com.huawei.fans.fanscircle.fragment.BaseFragment;
import com.ixnetro.plate.detail.view.CircleHeaderView;
import com.ixnetro.plate.detail.view.DividerView;
import com.ixnetro.plate.detail.view.MoreView;
import com.ixnetro.plate.detail.view.NotPublicTipView;
import com.ixnetro.plate.detail.view.PlateData;
import com.ixnetro.plate.detail.view.PlateDetailCallback;
import com.ixnetro.plate.detail.view.PlateInfo;
import com.ixnetro.plate.detail.view.TopThreadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 功能说明：
 * 帖子列表适配器。
 */
public class PlateAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Row model read by getCount, getItemAt and getItemViewType. It is public, so code that edits
     * it directly has to call notifyDataSetChanged itself.
     */
    public final List<AdapterItem> items = new ArrayList<AdapterItem>();
    private PlateInfo dataMode;
    /**
     * Kept between rebuilds and handed back to rebuildItems by setData. No row is built from it.
     */
    private List<TopicInfo> topics;
    // 置顶帖超过3个时折叠其余的
    public static final int MAX_SHOWN_TOP = 3;
    public static final int MAX_PIC_COUNT = 3;
    // 回调接口
    private final PlateDetailCallback actionCallback;
    /**
     * Holder of the header row most recently created or recycled in getView. It stays null until
     * the header has been rendered once.
     */
    private CircleHeaderView headerHolder;

    private EmptyRemindView emptyRemindHolder;

    // 图片请求
    private final HashMap<String, ImageLoader.ImageContainer> imageRequests;
    // 已经请求过的url，避免重复请求
    private final HashSet<String> imageUrlLoadedSet;
    /**
     * Obtained once from BaseFragment in the constructor and shared by the header row and every
     * topic row.
     */
    private final ImageLoader imageLoader;

    public static final int VIEW_TYPE_PLATE_HEADER = 2;

    private CircleInfo circleInfo;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * The URL set and request map are stored by reference, so image state is shared with the
     * caller. The first build passes no CircleInfo, so the list holds only the header row until
     * setData supplies one.
     */
    public PlateAdapter(Context context, PlateInfo dataMode, HashSet<String> mImageUrlLoadedSet,
            HashMap<String, ImageLoader.ImageContainer> mImageRequests,
            PlateDetailCallback mForumPlateActionCallback) {
        mContext = context;
        imageUrlLoadedSet = mImageUrlLoadedSet;
        actionCallback = mForumPlateActionCallback;
        imageRequests = mImageRequests;
        this.imageLoader = BaseFragment.getImageLoader(context);
        this.dataMode = dataMode;
        setData(dataMode, null, false);
    }

    public CircleHeaderView getHeaderHolder() {
        return headerHolder;
    }

    public void setData(PlateInfo dataMode, CircleInfo circleinfo, boolean showmore) {
        setData(dataMode, circleinfo, true, showmore);
    }

    /**
     * Rebuilds with the topics list kept from the previous rebuild. The rebuild ends in
     * notifyDataSetChanged on every path.
     */
    public void setData(PlateInfo dataMode, CircleInfo circleinfo, boolean needNotify, boolean showmore) {
        rebuildItems(topics, dataMode, circleinfo, true, showmore);
    }

    /**
     * 功能描述: 将数据按规则填入items
     *
     * @param dataMode 列表数据
     * @param circleinfo 圈子信息
     * @param showmore 是否展示全部置顶帖
     */
    public void rebuildItems(List<TopicInfo> topics, PlateInfo dataMode, CircleInfo circleinfo, boolean isAdd, boolean showmore) {
        // Stored before any row is built because getView later reads dataMode and circleInfo to
        // bind the header.
        this.dataMode = dataMode;
        circleInfo = circleinfo;
        this.topics = topics;
        // With no data there are no pinned threads to expand, so the flag is reset. The
        // row-building block below is skipped in this case as well.
        if (dataMode == null) {
            showmore = false;
        }
        // Rows are rebuilt from scratch, so any position obtained before this call no longer
        // points at the same row.
        items.clear();
        // header
        items.add(new AdapterItem(AdapterItem.TYPE_HEADER).setData(dataMode));
        // Without circle info, the header is the only row.
        if (circleInfo != null) {
            // 如果是未开放并且未加入就显示不公开的提示框
            if (!circleInfo.isOpen() && !circleInfo.isMember()) {
                // 如果是没加入那么也不显示其他view
                items.add(new AdapterItem(AdapterItem.TYPE_NOT_PUBLIC));
            } else {
                if (dataMode != null && dataMode.getPlateData() != null) {
                    // top
                    PlateData data = dataMode.getPlateData();
                    List<TopicInfo> topList = data.getTopThreads();
                    int allTopCount = topList == null ? 0 : topList.size();
                    // For example, 5 pinned threads with showmore false show 3, and with showmore
                    // true show all 5. Two pinned threads show 2 in either case.
                    int realCount = showmore? allTopCount : Math.min(allTopCount, MAX_SHOWN_TOP);
                    boolean hasShowMore = allTopCount > MAX_SHOWN_TOP;
                    // 置顶帖
                    if (allTopCount > 0) {
                        for (int index = 0; index < realCount; ++index) {
                            TopicInfo item = topList.get(index);
                            // The last pinned row hides its divider only when no MORE row follows
                            // it. With 2 pinned threads, index 1 hides its divider. With 5, none
                            // does, because the MORE row comes next.
                            boolean hide = !hasShowMore && index == realCount - 1;
                            AdapterItem adapItem = new AdapterItem(AdapterItem.TYPE_TOP_TOPIC).setData(topList.get(index));
                            adapItem.setHideDivider(hide);
                            items.add(adapItem);
                        }
                        if (allTopCount > MAX_SHOWN_TOP) {
                            // The Boolean payload is the current showmore value, which getView
                            // passes to the MoreView.
                            items.add(new AdapterItem(AdapterItem.TYPE_MORE).setData(showmore));
                        }
                    }

                    // normal topic
                    List<TopicInfo> mNormalList = data.getNormalThreads();
                    if (mNormalList != null && mNormalList.size() > 0) {
                        // 真实现在是否是无图模式
                        boolean isNoPicMode = ImageLoadUtils.isNoPicMode(mContext);
                        for (int i = 0; i < mNormalList.size(); ++i) {
                            items.add(new AdapterItem(AdapterItem.TYPE_TOPIC).setData(mNormalList.get(i)));
                        }

                    }
                    // 到底了提示
                    if (dataMode.getTotalCount() == 0) {
                        items.add(new AdapterItem(AdapterItem.TYPE_EMPTY_REMIND));
                    } else {
                        items.add(new AdapterItem(AdapterItem.TYPE_SPACER));
                    }
                }
            }
        }
        // Called even when only the header was added, so the list refreshes after every rebuild.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public AdapterItem getItemAt(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAt(position).viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AdapterItem itemData = getItemAt(position);
        switch (getItemViewType(position)) {
            case AdapterItem.TYPE_HEADER:
                if (convertView == null) {
                    headerHolder = new CircleHeaderView(mContext);
                    convertView = headerHolder.rootView;
                    convertView.setTag(headerHolder);
                } else {
                    // headerHolder is reassigned in both branches so that getHeaderHolder returns
                    // the holder that was bound last.
                    headerHolder = (CircleHeaderView) convertView.getTag();
                }
                headerHolder.bindHeader(dataMode, imageLoader, imageUrlLoadedSet, imageRequests, actionCallback, circleInfo);
                break;

            case AdapterItem.TYPE_MORE:
                MoreView moreContainer;
                if (convertView == null) {
                    moreContainer = new MoreView(mContext);
                    convertView = moreContainer.rootView;
                    convertView.setTag(moreContainer);
                } else {
                    moreContainer = (MoreView) convertView.getTag();
                }
                // MORE rows are built without setHideDivider, so hideDivider is false here.
                moreContainer.bindMore((Boolean) itemData.data, itemData.hideDivider, 0, actionCallback);
                break;

            case AdapterItem.TYPE_SPACER:
                if (convertView == null) {
                    // The spacer has no data to bind, so a recycled view is returned as it is.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.empty_toolbar, null);
                }
                break;

            case AdapterItem.TYPE_TOP_TOPIC:
                TopThreadView plateTopAndMoreContainer;
                if (convertView == null) {
                    plateTopAndMoreContainer = new TopThreadView(mContext);
                    convertView = plateTopAndMoreContainer.rootView;
                    convertView.setTag(plateTopAndMoreContainer);
                } else {
                    plateTopAndMoreContainer = (TopThreadView) convertView.getTag();
                }
                plateTopAndMoreContainer.bindItem((TopicInfo) itemData.data, itemData.hideDivider, actionCallback);
                break;

            case AdapterItem.TYPE_TOPIC:
                TopicView plateContainer;
                if (convertView == null) {
                    plateContainer = new TopicView(mContext, parent);
                    convertView = plateContainer.itemView;
                    convertView.setTag(plateContainer);
                } else {
                    plateContainer = (TopicView) convertView.getTag();
                }
                plateContainer.bind((TopicInfo) (itemData.data), imageLoader, imageUrlLoadedSet, imageRequests, actionCallback, itemData.hideDivider);
                break;

            case AdapterItem.TYPE_DIVIDER:
                DividerView divider;
                if (convertView == null) {
                    divider = new DividerView(mContext);
                    convertView = divider.rootView;
                    convertView.setTag(divider);
                } else {
                    divider = (DividerView) convertView.getTag();
                }

                // Needs an Integer payload, or the cast fails.
                divider.setDividerHeight((Integer) itemData.data);
                break;

            case AdapterItem.TYPE_EMPTY_REMIND:
                if (convertView == null) {
                    emptyRemindHolder = new EmptyRemindView(mContext);
                    convertView = emptyRemindHolder.itemView;
                    convertView.setTag(emptyRemindHolder);
                } else {
                    emptyRemindHolder = (EmptyRemindView) convertView.getTag();
                }
                // Always binds with true, so the reminder's height is the header height the
                // callback gives for that flag.
                emptyRemindHolder.bind(true, actionCallback);
                break;
            case AdapterItem.TYPE_NOT_PUBLIC:
                NotPublicTipView notPublic;
                if (convertView == null) {
                    notPublic = new NotPublicTipView(mContext);
                    convertView = notPublic.rootView;
                    convertView.setTag(notPublic);
                } else {
                    notPublic = (NotPublicTipView) convertView.getTag();
                }
                notPublic.bindTip(true, actionCallback);
                break;
            // TYPE_RESERVED and any unknown type land here and return convertView unchanged.
            default:
                break;
        }

        return convertView;
    }

    /**
     * One list row: its view type plus the payload getView casts for that type. HEADER holds
     * PlateInfo, TOP_TOPIC and TOPIC hold TopicInfo, MORE holds Boolean, DIVIDER holds Integer.
     */
    public static class AdapterItem {
        public static final int TYPE_MORE = 0;
        public static final int TYPE_HEADER = 1;
        /**展示置顶帖*/
        public static final int TYPE_TOP_TOPIC = 2;
        /**展示普通帖*/
        public static final int TYPE_TOPIC = 3;
        public static final int TYPE_RESERVED = 4;
        public static final int TYPE_DIVIDER = 5;
        /**展示空的提示*/
        public static final int TYPE_EMPTY_REMIND = 6;
        /**展示空的toolbar*/
        public static final int TYPE_SPACER = 7;
        /**展示未开放的提示*/
        public static final int TYPE_NOT_PUBLIC = 8;

        /**
         * Fixed at construction. getItemViewType returns it directly, so it has to stay within 0
         * to 8.
         */
        public final int viewType;
        public Object data;
        /**
         * Only pinned-thread rows set this. Normal topic rows pass it on to TopicView, but it
         * stays false for them.
         */
        public boolean hideDivider;

        public AdapterItem(int type) {
            viewType = type;
        }

        /**
         * Returns this so that creating a row and setting its payload fit in one expression.
         */
        public AdapterItem setData(Object theData) {
            data = theData;
            return this;
        }

        public AdapterItem setHideDivider(boolean hide) {
            hideDivider = hide;
            return this;
        }
    }
}

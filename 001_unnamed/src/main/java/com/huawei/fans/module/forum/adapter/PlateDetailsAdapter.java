/*
 * Builds the row list for a forum section's detail screen and binds each row to a view holder by
 * its integer type. buildItems reads everything from the TabProvider callback: a search row when
 * plateDetails is set, then either a short tab-plus-empty-page list or a sub-forum grid in rows of
 * two, up to three threads from getStickyThreads unless expanded, and a selector tab.
 * onCreateViewHolder makes the holder for a type and keeps the latest top-image, tab and search
 * holders in fields. onBindViewHolder then feeds each row its Four payload together with the
 * callback. hasMoreBlogs and hasMoreSubforums are captured during buildItems and read back when
 * the show-more rows are bound.
 */
package com.huawei.fans.module.forum.adapter;

import android.view.ViewGroup;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.PlateDetailsInfo;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.forum.adapter.holder.EmptyDividerHolder;
import com.huawei.fans.module.forum.adapter.holder.EmptyPageHolder;
import com.huawei.fans.module.forum.adapter.holder.ForumPlateSubLineHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogNormalItemHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogSearchItemHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogSingleImageItemHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogTitleItemHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateSelectorTabHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateTopImageItem;
import com.huawei.fans.module.forum.adapter.holder.ShowMoreHolder;
import com.huawei.fans.module.forum.adapter.holder.SubTagHolder;

import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.DensityUtils;
import unnamed.ListItem;
import unnamed.TabProvider;

public class PlateDetailsAdapter extends BaseRecyclerAdapter<PlateDetailsAdapter.Four> {

    /**
     * Row type ids. Alias constants repeat the value of their base type, so a switch can name only
     * one of each pair; the switches below use the _ALIAS names.
     */
    public static final  int TYPE_TOP_IMAGE = 0;

    public static final int TYPE_SELECTOR_TAB = 1;

    public static final int TYPE_SUB_TAG = 2;
    public static final int TYPE_SUB_TAG_ALIAS = TYPE_SUB_TAG;

    public static final int TYPE_SUB_TAG_ALIAS_2 = TYPE_SUB_TAG;

    public static final int TYPE_SUB_LINE = 3;
    public static final int TYPE_SUB_LINE_ALIAS = TYPE_SUB_LINE;

    public static final int TYPE_BLOG_TITLE = 4;

    public static final int TYPE_BLOG_SINGLE_IMAGE = 5;

    /**
     * Three ids that create and bind the same PlateBlogNormalItemHolder the same way.
     */
    public static final int TYPE_BLOG_NORMAL = 6;
    public static final int TYPE_BLOG_NORMAL_2 = 7;
    public static final int TYPE_BLOG_NORMAL_3 = 8;

    public static final int TYPE_SHOW_MORE_BLOG = 9;

    public static final int TYPE_SHOW_MORE_SUBFORUM = 10;

    public static final int TYPE_EMPTY_LIST = 11;

    public static final int TYPE_EMPTY_PAGE = 12;

    public static final int TYPE_DIVIDER = 13;

    public static final int TYPE_DIVIDER_PADDED = 14;
    public static final int TYPE_BLOG_SEARCH = 15;

    /**
     * Source of every row's data; when it is null buildItems adds nothing.
     */
    public final TabProvider mCallback;

    /**
     * Set only by the two-argument constructor; when present, buildItems hands it the callback
     * after the rows are built.
     */
    public ForumPlateDetailsActivity forumActivity;

    /**
     * Position of the selector-tab row as of its latest bind; stays 0 until that row is bound.
     */
    public int lastBoundPosition;

    /**
     * Each field holds the holder most recently created for its type. Binding the top image row
     * goes through its field, not through the holder argument.
     */
    public PlateTopImageItem topImageItem;
    public PlateSelectorTabHolder selectorTabHolder;
    public PlateBlogSearchItemHolder blogSearchHolder;

    /**
     * Decides whether buildItems starts with a search row, and is passed to that row's holder on
     * bind.
     */
    public PlateDetailsInfo plateDetails;

    /**
     * Copied from the callback only in buildItems and passed to the show-more rows on bind, so a
     * new callback value shows only after the rows are rebuilt.
     */
    public boolean hasMoreBlogs;
    public boolean hasMoreSubforums;

    /**
     * Read through isShowFooter, which PlateDetailsImpAdapter checks before adding its empty-list
     * row.
     */
    public boolean showFooter;

    public PlateDetailsAdapter(TabProvider callback) {
        mCallback = callback;
    }

    public PlateDetailsAdapter(TabProvider callback, ForumPlateDetailsActivity activity) {
        this.mCallback = callback;
        forumActivity = activity;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PlateDetailsAdapter setShowFooter(boolean showFooter){
        this.showFooter = showFooter;
        return this;
    }

    @Override
    public void buildItems() {
        // Without a callback no rows are added at all, not even the search row.
        if(mCallback == null) {
            return;
        }
        if(plateDetails != null) {
            mDatas.add(new ListItem(TYPE_BLOG_SEARCH));
        }
        // When canPostThread returns true the list ends at the tab row and an empty-page row whose
        // bind calls showNotPublicCircle; sub-forums and threads are skipped and setTabProvider is
        // not called.
        if(mCallback.canPostThread()) {
            mDatas.add(new ListItem(TYPE_SELECTOR_TAB));
            mDatas.add(new ListItem(TYPE_EMPTY_PAGE));

            return;
        }

        // If there are sub forums, show them.
        hasMoreSubforums = mCallback.isShowAllSubforums();
        List<PlateItemInfo> subforums = mCallback.getSubforums();
        if(!ArrayUtils2.isEmpty(subforums)) {
            mDatas.add(new ListItem(TYPE_SUB_TAG));

            int subforumSize = subforums == null ? 0 : subforums.size();
            // Rounds up to whole rows of two: 5 sub-forums give (5 + 1) / 2 = 3 rows.
            int rowCount = (subforumSize + 2 - 1) / 2;       // 2 items per row
            // Collapsed, at most two rows show; when isShowAllSubforums is true, all rows show.
            // With 5 sub-forums collapsed that is index ranges [0,2) and [2,4), and the fifth
            // waits for expansion.
            int showRow = hasMoreSubforums ? rowCount : Math.min(rowCount, 2);  // Only show 2 rows if not expand to show more
            // Depends only on the total row count, so the show-more row and divider stay in place
            // after expansion; its bind receives hasMoreSubforums.
            boolean hasMore = rowCount > 2;
            for(int i = 0; i < showRow; i++) {
                int fromIndex = i * 2;
                int toIndex = Math.min(fromIndex + 2, subforumSize);
                // subList returns a view backed by the callback's list, so that list must not be
                // resized while these rows are in use.
                List<PlateItemInfo> rowItems = subforums.subList(fromIndex, toIndex);
                // A row is marked last only when it is the final row and no show-more row follows:
                // 3 sub-forums give 2 rows and the second is last; 5 give 3 rows and none is last.
                Four data = new Four().setLast(i == rowCount - 1 && !hasMore).setSubforums(rowItems);
                mDatas.add(new ListItem(TYPE_SUB_LINE).setData(data));
            }
            if(hasMore) {
                mDatas.add(new ListItem(TYPE_SHOW_MORE_SUBFORUM));
                mDatas.add(new ListItem(TYPE_DIVIDER));
            }
        }

        hasMoreBlogs = mCallback.isShowAllBlogs();
        List<BlogItemInfo> blogItems = mCallback.getStickyThreads();
        int blogSize = blogItems == null ? 0 : blogItems.size();
        // Same cap rule for threads with three in place of two: 5 threads collapsed give rows for
        // indexes 0 to 2, then show-more and divider; 2 threads give 2 rows with the second marked
        // last.
        int blogSubIndex = hasMoreBlogs ? blogSize : Math.min(blogSize, 3); // 最多显示3条帖子
        boolean hasMore = blogSize > 3;
        for(int i = 0; i < blogSubIndex; i++) {
            // blogItems is non-null here because blogSubIndex is 0 when it is null.
            Four data = new Four().setLast(i == blogSubIndex - 1 && !hasMore).setBlog(blogItems.get(i));
            mDatas.add(new ListItem(TYPE_BLOG_TITLE).setData(data));
        }
        if(hasMore) {
            mDatas.add(new ListItem(TYPE_SHOW_MORE_BLOG));
            mDatas.add(new ListItem(TYPE_DIVIDER));
        }
        // The tab row closes this path, so it follows every sub-forum and thread row.
        mDatas.add(new ListItem(TYPE_SELECTOR_TAB));
        if (forumActivity != null) {
            forumActivity.setTabProvider(mCallback);
        }
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        // data is read for every row but only the sub-line and blog cases use it; each row of
        // those types built here or in PlateDetailsImpAdapter has a Four set.
        ListItem item = getItem(position);
        int itemViewType = getItemViewType(position);
        Four data = (Four) item.getData();
        switch(itemViewType) {  // Update the information that needs dynamic updating
            case TYPE_TOP_IMAGE:
                topImageItem.setCallback(mCallback);
                break;
            case TYPE_SELECTOR_TAB:
                // The tab row is not bound here; only its position is recorded for
                // getLastBoundPosition.
                lastBoundPosition = position;
                break;
            case TYPE_SUB_TAG_ALIAS:
                SubTagHolder tagHolder = (SubTagHolder) holder;
                tagHolder.showSubPlate();
                break;
            case TYPE_SUB_LINE_ALIAS:
                ForumPlateSubLineHolder lineHolder = (ForumPlateSubLineHolder) holder;
                lineHolder.bindSubLines(Four.getSubforums(data), Four.isLast(data), mCallback);
                break;
            case TYPE_BLOG_TITLE:
                PlateBlogTitleItemHolder blogItem = (PlateBlogTitleItemHolder) holder;
                blogItem.bind(Four.getBlog(data), Four.isLast(data), mCallback);
                break;
            case TYPE_BLOG_SINGLE_IMAGE:
                PlateBlogSingleImageItemHolder singleItem = (PlateBlogSingleImageItemHolder) holder;
                singleItem.bind(Four.getBlog(data), mCallback);
                break;
            case TYPE_BLOG_NORMAL:
            case TYPE_BLOG_NORMAL_2:
            case TYPE_BLOG_NORMAL_3:  // Total 3 item views here
                PlateBlogNormalItemHolder normalItem = (PlateBlogNormalItemHolder) holder;
                normalItem.bind(Four.getBlog(data), mCallback);
                break;
            case TYPE_SHOW_MORE_BLOG:
                ShowMoreHolder moreBlogHolder = (ShowMoreHolder) holder;
                moreBlogHolder.updateView(hasMoreBlogs, true, 2, mCallback);
                break;
            case TYPE_SHOW_MORE_SUBFORUM:
                ShowMoreHolder moreSubforumHolder = (ShowMoreHolder) holder;
                moreSubforumHolder.updateView(hasMoreSubforums,  true, 1, mCallback);
                break;
            case TYPE_EMPTY_LIST:
                EmptyPageHolder emptyPageHolder = (EmptyPageHolder) holder;
                emptyPageHolder.showPostEmpty();
                break;
            case TYPE_EMPTY_PAGE:
                EmptyPageHolder emptyPageHolder1 = (EmptyPageHolder) holder;
                emptyPageHolder1.showNotPublicCircle();
                break;
            // Plain divider: theme_color_divider_group color and an 8dp height converted to
            // pixels.
            case TYPE_DIVIDER:
                EmptyDividerHolder emptyDividerHolder = (EmptyDividerHolder) holder;
                emptyDividerHolder.bind(HwFansApplication.getContext().getResources().getColor(R.color.theme_color_divider_group), DensityUtils.dip2px(8.0f));
                break;
            // Padded divider: color_divider_line color, divider_height in pixels, and 16dp passed
            // twice.
            case TYPE_DIVIDER_PADDED:
                EmptyDividerHolder paddedDividerHolder = (EmptyDividerHolder) holder;
                paddedDividerHolder.bindDividerWithMargins(
                        HwFansApplication.getContext().getResources().getColor(R.color.color_divider_line),
                        HwFansApplication.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height), DensityUtils.dip2px(16.0f),
                        DensityUtils.dip2px(16.0f));
                break;
            // Receives the current plateDetails, so a rebind of position 0 after
            // updatePlateDetails shows new details without rebuilding rows.
            case TYPE_BLOG_SEARCH:
                // Binds the holder passed in for this row.
                ((PlateBlogSearchItemHolder) holder).bind(plateDetails, mCallback);
                break;
            default:
                break;
        }
    }

    /**
     * Only position 0 is rebound; that row is the search row when buildItems ran with plateDetails
     * set, and no row is added or removed here.
     */
    public void updatePlateDetails(PlateDetailsInfo details) {
        plateDetails = details;
        notifyItemChanged(0);
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type put into the list needs a case here; an unknown type falls through to a null
        // return.
        switch(viewType) {
            case TYPE_TOP_IMAGE:
                // A newer holder replaces the field; onBindViewHolder binds the top-image row
                // through this field.
                topImageItem =  new PlateTopImageItem(parent);
                return topImageItem;
            // Stored in a public field; this class's bind does not read it.
            case TYPE_SELECTOR_TAB:
                selectorTabHolder = new PlateSelectorTabHolder(parent);
                return selectorTabHolder;
            case TYPE_SUB_TAG_ALIAS:
                return new SubTagHolder(parent);
            case TYPE_SUB_LINE_ALIAS:
                return new ForumPlateSubLineHolder(parent);
            case TYPE_BLOG_TITLE:
                return new PlateBlogTitleItemHolder(parent);
            case TYPE_BLOG_SINGLE_IMAGE:
                return new PlateBlogSingleImageItemHolder(parent);
            case TYPE_BLOG_NORMAL:
            case TYPE_BLOG_NORMAL_2:
            case TYPE_BLOG_NORMAL_3:  // Total 3 item views here
                return new PlateBlogNormalItemHolder(parent);
            case TYPE_SHOW_MORE_BLOG:
            case TYPE_SHOW_MORE_SUBFORUM:
                return new ShowMoreHolder(parent);
            case TYPE_EMPTY_LIST:
            case TYPE_EMPTY_PAGE:
                return new EmptyPageHolder(parent);
            case TYPE_DIVIDER:
            case TYPE_DIVIDER_PADDED:
                return new EmptyDividerHolder(parent);
            case TYPE_BLOG_SEARCH:
                // A new holder for each request. blogSearchHolder keeps the most recent one.
                blogSearchHolder = new PlateBlogSearchItemHolder(parent);
                return blogSearchHolder;
            default:
                break;
        }

        return null;
    }

    /**
     * Unlike updatePlateDetails, notifies nothing; the value takes effect at the next buildItems
     * or bind.
     */
    public void setPlateDetails(PlateDetailsInfo plateDetails) {

        this.plateDetails = plateDetails;
    }

    /**
     * 数据类，组合数据
     */
    public static class Four {

        /**
         * Per-row payload: sub-line rows set subforums and last, thread-title rows set blog and
         * last, and rows from PlateDetailsImpAdapter set only blog, leaving last false.
         */
        public List<PlateItemInfo> subforums;

        public boolean last;

        public BlogItemInfo blog;

        /**
         * Setters return this so a payload is built in one chain.
         */
        public Four setLast(boolean last) {
            this.last = last;
            return this;
        }

        public Four setSubforums(List<PlateItemInfo> subforums) {
            this.subforums = subforums;
            return this;
        }

        public Four setBlog(BlogItemInfo blog) {
            this.blog = blog;
            return this;
        }

        /**
         * Static readers take the payload as argument and throw NullPointerException when it is
         * null.
         */
        public static List<PlateItemInfo> getSubforums(Four data) {
            return data.subforums;
        }

        public static boolean isLast(Four data) {
            return data.last;
        }

        public static BlogItemInfo getBlog(Four data) {
            return data.blog;
        }
    }

    public TabProvider getCallback() {
        return mCallback;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    /**
     * Returns 0 until a selector-tab row has been bound.
     */
    public int getLastBoundPosition() {

        return lastBoundPosition;
    }
}

/*
 * Builds and binds the rows of a forum plate's detail list for a RecyclerView. buildItems reads
 * everything from the TabProvider callback and appends typed ListItem rows to mDatas: subforums
 * packed two per row, up to three sticky threads when collapsed, show-more and divider rows when
 * entries exceed those caps, and finally the selector tab, after which the fragment is handed the
 * callback through setTabFragment. onCreateViewHolder maps each row type to a holder class and
 * keeps the latest top-image and selector-tab holders in fields. onBindViewHolder then feeds each
 * holder from the row's ItemData, the callback and the adapter's flags. plateDetails is shared
 * state read by the search row.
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
import com.huawei.fans.module.forum.fragment.ForumPageFragment;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.ArrayUtils2;
import unnamed.ListItem;
import unnamed.TabProvider;

public class ForumListDetailsAdapter extends BaseRecyclerAdapter<ForumListDetailsAdapter.ItemData> {
    /**
     * Row view types that both switches dispatch on; the three BLOG_NORMAL values share one holder
     * class, as do the two show-more values, the two empty-page values and the two divider values.
     */
    public static final int TYPE_TOP_IMAGE = 0;
    public static final int TYPE_SELECTOR_TAB = 1;
    public static final int TYPE_SUB_TAG = 2;
    public static final int TYPE_SUBLINE = 3;
    public static final int TYPE_BLOG_TITLE = 4;
    public static final int TYPE_BLOG_SINGLE_IMAGE = 5;
    public static final int TYPE_BLOG_NORMAL_1 = 6;
    public static final int TYPE_BLOG_NORMAL_2 = 7;
    public static final int TYPE_BLOG_NORMAL_3 = 8;
    public static final int TYPE_SHOW_MORE_BLOGS = 9;
    public static final int TYPE_SHOW_MORE_SUBFORUMS = 10;
    public static final int TYPE_EMPTY_PAGE_BLOGS = 11;
    public static final int TYPE_EMPTY_PAGE = 12;
    public static final int TYPE_DIVIDER_1 = 13;
    public static final int TYPE_DIVIDER_2 = 14;
    public static final int TYPE_SEARCH = 15;
    public static final int PLATE_SUBLINE_TYPE = 3;
    public static final int PLATE_SUB_TAG_TYPE = 2;
    /**
     * buildItems uses this value as the cap on subforum rows shown while collapsed, and
     * PLATE_SUB_TAG_TYPE as the number of subforums per row; both are 2.
     */
    public static final int PLATE_SUB_TAG_ALT_TYPE = 2;
    /**
     * Source of all row data; when it is null buildItems adds no rows.
     */
    public final TabProvider mCallback;
    public boolean canLoadMore;
    /**
     * Copied from the callback on each build; when true every subforum row is shown, and the
     * subforum show-more row receives it when bound.
     */
    public boolean hasMoreSubforums;
    /**
     * Copied from the callback on each build; when true every sticky thread is shown, and the blog
     * show-more row receives it when bound.
     */
    public boolean hasMoreBlogs;

    public ForumPageFragment forumPageFragment;
    public PlateSelectorTabHolder selectorTabHolder;

    /**
     * Adapter position of the selector tab row, overwritten each time that row is bound and read
     * back through getCurrentPosition.
     */
    public int currentPosition;

    public PlateDetailsInfo plateDetails;

    public ForumListDetailsAdapter(TabProvider callback, ForumPageFragment forumPageFragment) {
        super();
        this.mCallback = callback;
        this.forumPageFragment = forumPageFragment;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public ForumListDetailsAdapter setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        return this;
    }

    @Override
    public void buildItems() {
        if (mCallback == null) {
            return;
        }
        // In this mode the list is only the selector tab followed by the not-public empty page;
        // subforums and sticky threads are skipped and setTabFragment is not called.
        if (mCallback.canPostThread()) {
            mDatas.add(new ListItem(TYPE_SELECTOR_TAB));
            mDatas.add(new ListItem(TYPE_EMPTY_PAGE));
            return;
        }
        // Number of subforums packed into one SUBLINE row.
        final int subListCols = PLATE_SUB_TAG_TYPE;
        hasMoreSubforums = mCallback.isShowAllSubforums();
        // 第一层子板块
        final List<PlateItemInfo> subforums = mCallback.getSubforums();
        final int subForumsSize = subforums != null ? subforums.size() : 0;
        if (!ArrayUtils2.isEmpty(subforums)) {
            mDatas.add(new ListItem(TYPE_SUB_TAG));
            // rows needed to show all subforums, rounded up
            final int subforumRows = (subForumsSize + subListCols - 1) / subListCols;
            // Expanded shows every row, collapsed at most two; e.g. 5 subforums give (5 + 2 - 1) /
            // 2 = 3 rows, of which 2 are shown while collapsed.
            final int subforumDisplayRows = hasMoreSubforums ? subforumRows : Math.min(subforumRows,
                PLATE_SUB_TAG_ALT_TYPE);
            // Depends only on the total row count, not on the expanded flag, so with 3 or more
            // rows the show-more and divider rows are added in both states.
            final boolean hasHiddenSubforums = subforumRows > PLATE_SUB_TAG_ALT_TYPE;

            for (int i = 0; i < subforumDisplayRows; i++) {
                // Row i covers indexes 2i up to 2i + 2, clipped to the list size; for 5 subforums
                // row 2 is subList(4, 5) with a single item, and each slice is a view backed by
                // the callback's list.
                final List<PlateItemInfo> lineSubforums = subforums.subList(i * subListCols,
                    Math.min(i * subListCols + subListCols, subForumsSize));
                // A row is flagged last only when it is the final row and nothing is hidden, so
                // when a show-more row follows, no subforum row is marked last.
                mDatas.add(new ListItem(TYPE_SUBLINE).setData(new ItemData()
                    .setLast(i == subforumRows - 1 && !hasHiddenSubforums)
                    .setSubforums(lineSubforums)));
            }
            if (hasHiddenSubforums) {
                mDatas.add(new ListItem(TYPE_SHOW_MORE_SUBFORUMS));
                mDatas.add(new ListItem(TYPE_DIVIDER_1));
            }
        }

        //第二层置顶帖子
        hasMoreBlogs = mCallback.isShowAllBlogs();
        final List<BlogItemInfo> stickyThreads = mCallback.getStickyThreads();
        final int blogSize = stickyThreads != null ? stickyThreads.size() : 0;
        // Same pattern with a fixed cap of 3: 5 sticky threads show 3 collapsed or all 5 expanded,
        // and the show-more row appears in both cases because 5 > 3.
        final int stickyThreadsDisplayCount = hasMoreBlogs ? blogSize : Math.min(blogSize, 3);
        final boolean hasHiddenBlogs = blogSize > 3;
        // A null thread list gives a count of 0, so the loop never dereferences it.
        for (int i = 0; i < stickyThreadsDisplayCount; i++) {
            // last follows the subforum rule: 2 threads mark index 1 as last, 4 threads mark none
            // because a show-more row follows.
            mDatas.add(new ListItem(TYPE_BLOG_TITLE).setData(new ItemData()
                .setLast(i == stickyThreadsDisplayCount - 1 && !hasHiddenBlogs)
                .setBlog(stickyThreads.get(i))));
        }
        if (hasHiddenBlogs) {
            mDatas.add(new ListItem(TYPE_SHOW_MORE_BLOGS));
            mDatas.add(new ListItem(TYPE_DIVIDER_1));
        }

        //第三层切换栏(普通文章列表)
        mDatas.add(new ListItem(TYPE_SELECTOR_TAB));
        // Runs after the selector tab row is queued; forumPageFragment must be non-null here,
        // since the constructor stores it without a check.
        forumPageFragment.setTabFragment(mCallback);
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        final ListItem<ItemData> item = getListItem(position);
        // Rows added without setData carry no ItemData, and only the cases that call the ItemData
        // accessors read it.
        final ItemData data = item.getData();
        switch (viewType) {
            case TYPE_TOP_IMAGE:
                // Uses the topImageItem field rather than the holder argument, which refers to the
                // top-image holder created most recently.
                topImageItem.setCallback(mCallback);
                break;
            case TYPE_SELECTOR_TAB:
                //当前子板块第三层切换栏位置
                currentPosition = position;
                break;
            case TYPE_SUB_TAG:
                ((SubTagHolder) holder).showSubPlate();
                break;
            case TYPE_SUBLINE:
                ((ForumPlateSubLineHolder) holder).bindSubLines(ItemData.getSubforums(data), ItemData.isLast(data),
                    mCallback);
                break;
            case TYPE_BLOG_TITLE:
                ((PlateBlogTitleItemHolder) holder).bind(ItemData.getBlog(data), ItemData.isLast(data), mCallback);
                break;
            case TYPE_BLOG_SINGLE_IMAGE:
                ((PlateBlogSingleImageItemHolder) holder).bind(ItemData.getBlog(data), mCallback);
                break;
            case TYPE_BLOG_NORMAL_1:
            case TYPE_BLOG_NORMAL_2:
            case TYPE_BLOG_NORMAL_3:
                ((PlateBlogNormalItemHolder) holder).bind(ItemData.getBlog(data), mCallback);
                break;
            // Both show-more rows use ShowMoreHolder and differ only in the expanded flag and the
            // numeric argument passed.
            case TYPE_SHOW_MORE_BLOGS:
                ((ShowMoreHolder) holder).updateView(hasMoreBlogs, true, 2, mCallback);
                break;
            case TYPE_SHOW_MORE_SUBFORUMS:
                ((ShowMoreHolder) holder).updateView(hasMoreSubforums, true, 1, mCallback);
                break;
            case TYPE_EMPTY_PAGE_BLOGS:
                ((EmptyPageHolder) holder).showPostEmpty();
                break;
            case TYPE_EMPTY_PAGE:
                ((EmptyPageHolder) holder).showNotPublicCircle();
                break;
            // An 8dp gap in the snapshot background colour, the divider buildItems queues after
            // each show-more row.
            case TYPE_DIVIDER_1:
                ((EmptyDividerHolder) holder).bind(HwFansApplication.getContext().getResources().getColor(
                    R.color.snapshot_background_color), DensityUtils.dpToPx(8.0F));
                break;
            // A line of divider_height thickness with 16dp margins on both sides.
            case TYPE_DIVIDER_2:
                ((EmptyDividerHolder) holder).bindDividerWithMargins(HwFansApplication.getContext().getResources().getColor(
                    R.color.color_divider_line),
                    HwFansApplication.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height),
                    DensityUtils.dpToPx(16.0F), DensityUtils.dpToPx(16.0F));
                break;
            // Shows whatever details were last stored by setPlateDetails or updatePlateDetails.
            case TYPE_SEARCH:
                ((PlateBlogSearchItemHolder) holder).bind(plateDetails, mCallback);
                break;
            default:
                break;
        }
    }

    public PlateTopImageItem topImageItem;

    /**
     * Stores the details and rebinds only position 0, whereas setPlateDetails stores them without
     * notifying.
     */
    public void updatePlateDetails(PlateDetailsInfo plateDetails) {
        this.plateDetails = plateDetails;
        notifyItemChanged(0);
    }

    public TabProvider getCallback() {
        return mCallback;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setPlateDetails(PlateDetailsInfo plateDetails) {

        this.plateDetails = plateDetails;
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown types return null.
        switch (viewType) {
            case TYPE_TOP_IMAGE:
                // The newest top-image and selector-tab holders are kept in public fields, each
                // replaced whenever another holder of that type is created.
                topImageItem = new PlateTopImageItem(parent);
                return topImageItem;
            case TYPE_SELECTOR_TAB:
                selectorTabHolder = new PlateSelectorTabHolder(parent);
                return selectorTabHolder;
            case TYPE_SUB_TAG:
                return new SubTagHolder(parent);
            case TYPE_SUBLINE:
                return new ForumPlateSubLineHolder(parent);
            case TYPE_BLOG_TITLE:
                return new PlateBlogTitleItemHolder(parent);
            case TYPE_BLOG_SINGLE_IMAGE:
                return new PlateBlogSingleImageItemHolder(parent);
            case TYPE_BLOG_NORMAL_1:
            case TYPE_BLOG_NORMAL_2:
            case TYPE_BLOG_NORMAL_3:
                return new PlateBlogNormalItemHolder(parent);
            case TYPE_SHOW_MORE_BLOGS:
            case TYPE_SHOW_MORE_SUBFORUMS:
                return new ShowMoreHolder(parent);
            case TYPE_EMPTY_PAGE_BLOGS:
            case TYPE_EMPTY_PAGE:
                return new EmptyPageHolder(parent);
            case TYPE_DIVIDER_1:
            case TYPE_DIVIDER_2:
                return new EmptyDividerHolder(parent);
            case TYPE_SEARCH:
                return new PlateBlogSearchItemHolder(parent);
            default:
                return null;
        }
    }

    /**
     * Per-row payload: a subforum slice for SUBLINE rows or a blog for blog rows, plus the
     * last-row flag; the setters return this for chaining and the static getters dereference the
     * item they are given.
     */
    public static class ItemData {
        public List<PlateItemInfo> subforums;
        public boolean last;
        public BlogItemInfo blog;

        public static List<PlateItemInfo> getSubforums(ItemData item) {
            return item.subforums;
        }

        public static boolean isLast(ItemData item) {
            return item.last;
        }

        public static BlogItemInfo getBlog(ItemData item) {
            return item.blog;
        }

        public ItemData setLast(boolean last) {
            this.last = last;
            return this;
        }

        public ItemData setSubforums(List<PlateItemInfo> subforums) {
            this.subforums = subforums;
            return this;
        }

        public ItemData setBlog(BlogItemInfo blog) {
            this.blog = blog;
            return this;
        }
    }
}

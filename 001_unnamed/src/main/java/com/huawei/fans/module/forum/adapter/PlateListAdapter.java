/*
 * Builds the thread list for a forum section and binds each row by type. buildItems reads the
 * TabProvider: if canPostThread is true it adds one empty-page row and posts an EventBus event
 * carrying the callback. Otherwise it adds one row per thread from getBlogs, typed by video and PK
 * flags or by image count, then may insert a top-image row and an empty-list footer.
 * onCreateViewHolder keeps the latest top-image and tab holders in fields, and onBindViewHolder
 * binds those two rows through the fields and the rest through the holder passed in, using the
 * row's Four payload.
 */
package com.huawei.fans.module.forum.adapter;

import android.view.ViewGroup;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.adapter.holder.EmptyDividerHolder;
import com.huawei.fans.module.forum.adapter.holder.EmptyPageHolder;
import com.huawei.fans.module.forum.adapter.holder.ForumPlateSubLineHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogNormalItemHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogPKItemHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogSingleImageItemHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogTitleItemHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogVideoItemHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateSelectorTabHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateTopImageItem;
import com.huawei.fans.module.forum.adapter.holder.ShowMoreHolder;
import com.huawei.fans.module.forum.adapter.holder.SubTagHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import unnamed.DensityUtils;
import unnamed.ListItem;
import unnamed.TabProvider;
import unnamed.ViewUtils;

public class PlateListAdapter extends BaseRecyclerAdapter<PlateListAdapter.Four> {

    /**
     * Row type ids. The video and PK types take 15 and 16, past the 0 to 14 range; alias constants
     * repeat a base value, so a switch lists only one of each pair.
     */
    public static final int TYPE_TOP_IMAGE = 0;

    public static final int TYPE_SELECTOR_TAB = 1;

    public static final int TYPE_BLOG_VIDEO = 15;

    public static final int TYPE_SUB_TAG = 2;
    public static final int TYPE_SUB_TAG_ALIAS = TYPE_SUB_TAG;

    public static final int TYPE_SUB_TAG_ALIAS_2 = TYPE_SUB_TAG;

    public static final int TYPE_BLOG_PK = 16;
    public static final int TYPE_SUB_LINE = 3;
    public static final int TYPE_SUB_LINE_ALIAS = TYPE_SUB_LINE;

    public static final int TYPE_BLOG_TITLE = 4;

    public static final int TYPE_BLOG_SINGLE_IMAGE = 5;
    /**
     * Three ids that create and bind the same PlateBlogSingleImageItemHolder the same way.
     */
    public static final int TYPE_BLOG_SINGLE_IMAGE_2 = 6;
    public static final int TYPE_BLOG_SINGLE_IMAGE_3 = 7;

    public static final int TYPE_BLOG_NORMAL = 8;

    public static final int TYPE_SHOW_MORE_BLOG = 9;

    public static final int TYPE_SHOW_MORE_SUBFORUM = 10;

    public static final int TYPE_EMPTY_LIST = 11;

    public static final int TYPE_EMPTY_PAGE = 12;

    public static final int TYPE_DIVIDER = 13;

    public static final int TYPE_DIVIDER_PADDED = 14;

    /**
     * Source of every row; when it is null buildItems adds nothing.
     */
    public final TabProvider mCallback;

    /**
     * Position of the selector-tab row at its latest bind; 0 until then.
     */
    public int lastBoundPosition;

    /**
     * Latest holders of their type; bind uses these fields, not the holder argument, for top-image
     * and tab rows.
     */
    public PlateTopImageItem topImageItem;
    public PlateSelectorTabHolder selectorTabHolder;

    public boolean hasMoreBlogs;
    public boolean hasMoreSubforums;

    /**
     * Defaults to false, so no empty-list footer is added until setShowFooter(true) is called.
     */
    public boolean showFooter;

    public PlateListAdapter(TabProvider callback) {
        mCallback = callback;
    }

    /**
     * Returns this for chaining.
     */
    public PlateListAdapter setShowFooter(boolean showFooter){
        this.showFooter = showFooter;
        return this;
    }

    @Override
    public void buildItems() {
        // No callback, no rows.
        if(mCallback == null) {
            return;
        }

        if(mCallback.canPostThread()) {
            //Unpublic
            mDatas.add(new ListItem(TYPE_EMPTY_PAGE));
            // The event carries the fixed code 1064999 and the callback; it is posted on each
            // build that takes this path, after the row is added.
            EventBus.getDefault().post(new Event<>(1064999, mCallback));

            return;
        }

        // In no-picture mode every thread counts as 0 images, but the video and PK checks below
        // still apply.
        boolean withoutImage = ViewUtils.isNoPictureModeEnabled();
        List<BlogItemInfo> blogItems = mCallback.getBlogs();
        int blogSize = blogItems == null ? 0 : blogItems.size();
        // Cleared by the first thread row, so it stays true only when there are no threads.
        boolean hasMore = true;
        for(int i = 0; i < blogSize; i++) {
            int type;
            int imageSize = (withoutImage || blogItems.get(i).getAttachimg() == null) ? 0 : blogItems.get(i).getAttachimg().size();
            // Writes to the caller's BlogItemInfo objects: every listed thread has its isprise
            // flag reset to false on each build.
            blogItems.get(i).setIsprise(false);

            // Video takes precedence: isheyshow == 1 or special == 11 gives TYPE_BLOG_VIDEO even
            // if special is 5; special == 5 alone gives TYPE_BLOG_PK.
            if (blogItems.get(i).getIsheyshow() == 1 || blogItems.get(i).getSpecial()==11){
                type = TYPE_BLOG_VIDEO;//视频帖子
            }else if (blogItems.get(i).getSpecial()==5){
                type = TYPE_BLOG_PK;//PK帖子
            } else {
                // Other threads by image count: 0 gives TYPE_BLOG_SINGLE_IMAGE_2, 1 gives
                // TYPE_BLOG_SINGLE_IMAGE, 2 give TYPE_BLOG_SINGLE_IMAGE_3, 3 or more give
                // TYPE_BLOG_NORMAL.
                if (imageSize == 0) {
                    type = TYPE_BLOG_SINGLE_IMAGE_2;
                } else if (imageSize == 1) {
                    type = TYPE_BLOG_SINGLE_IMAGE;
                }  else if (imageSize == 2) {
                    type = TYPE_BLOG_SINGLE_IMAGE_3;
                } else {
                    type = TYPE_BLOG_NORMAL;
                }
            }

            Four data = new Four().setBlog(blogItems.get(i));
            mDatas.add(new ListItem(type).setData(data));
            hasMore = false;
        }

        // The top image goes after at most two threads. Insert indexes count from the start of
        // mDatas, so they assume the thread rows begin at position 0.
        if (mCallback.hasTopImage()){
            // getBlogs is read again here; it must return the same list that built the rows above.
            if(mCallback.getBlogs() == null || mCallback.getBlogs().isEmpty()){
                // With no threads the top image is the only row, and clearing hasMore keeps the
                // empty-list footer out.
                mDatas.add(new ListItem(TYPE_TOP_IMAGE));
                // No empty footer when the top image stands alone
                hasMore = false;
            }else {
                if(mCallback.getBlogs().size() >0 && mCallback.getBlogs().size() < 3){
                    // With 1 or 2 threads it is inserted at index 1 or 2, right after the last
                    // thread row.
                    mDatas.add(mCallback.getBlogs().size(),new ListItem(TYPE_TOP_IMAGE));
                }else {
                    // With 3 or more it goes at index 2: 5 threads give thread 0, thread 1, top
                    // image, then threads 2 to 4.
                    mDatas.add(2,new ListItem(TYPE_TOP_IMAGE));
                }
            }
        }

        // Footer only when no thread row and no top-image row were added and showFooter is true.
        if(hasMore && showFooter) {
            mDatas.add(new ListItem(TYPE_EMPTY_LIST));
        }
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        ListItem item = getItem(position);
        int itemViewType = getItemViewType(position);
        // data is read for every row but only the thread and sub-line cases use it; every thread
        // row built here has a Four with its blog set.
        Four data = (Four) item.getData();
        switch(itemViewType) {  // Update the information that needs dynamic updating
            case TYPE_TOP_IMAGE:
                topImageItem.setCallback(mCallback);
                break;
            case TYPE_SELECTOR_TAB:
                // Binds the stored holder, the latest one created, and records the position for
                // getLastBoundPosition.
                selectorTabHolder.bind(mCallback);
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
            // Bound the same way as TYPE_BLOG_SINGLE_IMAGE; only the type id differs.
            case TYPE_BLOG_SINGLE_IMAGE_2:
            case TYPE_BLOG_SINGLE_IMAGE_3:
                PlateBlogSingleImageItemHolder singleItem2 = (PlateBlogSingleImageItemHolder) holder;
                singleItem2.bind(Four.getBlog(data), mCallback);
                break;
            case TYPE_BLOG_NORMAL:
                PlateBlogNormalItemHolder normalItem = (PlateBlogNormalItemHolder) holder;
                normalItem.bind(Four.getBlog(data), mCallback);
                break;
            case TYPE_BLOG_PK:
                PlateBlogPKItemHolder blogPKItemHolder = (PlateBlogPKItemHolder) holder;
                blogPKItemHolder.bind(Four.getBlog(data), mCallback);
                break;
            // Video and PK rows use their own holder classes with the same blog-and-callback bind.
            case TYPE_BLOG_VIDEO:
                PlateBlogVideoItemHolder videoItemHolder = (PlateBlogVideoItemHolder) holder;
                videoItemHolder.bind(Four.getBlog(data), mCallback);
                break;
            case TYPE_SHOW_MORE_BLOG:
                ShowMoreHolder moreBlogHolder = (ShowMoreHolder) holder;
                moreBlogHolder.updateView(hasMoreBlogs, true, 2, mCallback);
                break;
            case TYPE_SHOW_MORE_SUBFORUM:
                ShowMoreHolder moreSubforumHolder = (ShowMoreHolder) holder;
                moreSubforumHolder.updateView(hasMoreSubforums, true, 1, mCallback);
                break;
            case TYPE_EMPTY_LIST:
                EmptyPageHolder emptyPageHolder = (EmptyPageHolder) holder;
                emptyPageHolder.showPostEmpty();
                break;
            case TYPE_EMPTY_PAGE:
                EmptyPageHolder emptyPageHolder1 = (EmptyPageHolder) holder;
                emptyPageHolder1.showNotPublicCircle();
                break;
            case TYPE_DIVIDER:
                EmptyDividerHolder emptyDividerHolder = (EmptyDividerHolder) holder;
                emptyDividerHolder.bind(HwFansApplication.getContext().getResources().getColor(R.color.theme_color_divider_group), DensityUtils.dip2px(8.0f));
                break;
            case TYPE_DIVIDER_PADDED:
                EmptyDividerHolder paddedDividerHolder = (EmptyDividerHolder) holder;
                paddedDividerHolder.bindDividerWithMargins(
                        HwFansApplication.getContext().getResources().getColor(R.color.color_divider_line),
                        HwFansApplication.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height), DensityUtils.dip2px(16.0f),
                        DensityUtils.dip2px(16.0f));
                break;
            default:
                break;
        }
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type placed in the list needs a case here; an unknown type returns null.
        switch(viewType) {
            case TYPE_TOP_IMAGE:
                topImageItem =  new PlateTopImageItem(parent);
                return topImageItem;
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
            case TYPE_BLOG_SINGLE_IMAGE_2:
            case TYPE_BLOG_SINGLE_IMAGE_3:
                return new PlateBlogSingleImageItemHolder(parent);
            case TYPE_BLOG_NORMAL:
                return new PlateBlogNormalItemHolder(parent);
            case TYPE_BLOG_PK:
                return new PlateBlogPKItemHolder(parent);
            case TYPE_BLOG_VIDEO:
                return new PlateBlogVideoItemHolder(parent);
            case TYPE_SHOW_MORE_BLOG:
            case TYPE_SHOW_MORE_SUBFORUM:
                return new ShowMoreHolder(parent);
            case TYPE_EMPTY_LIST:
            case TYPE_EMPTY_PAGE:
                return new EmptyPageHolder(parent);
            case TYPE_DIVIDER:
            case TYPE_DIVIDER_PADDED:
                return new EmptyDividerHolder(parent);
            default:
                break;
        }

        return null;
    }

    /**
     * 数据类，组合数据
     */
    public static class Four {

        /**
         * Per-row payload; thread rows built here set only blog, so last stays false.
         */
        public List<PlateItemInfo> subforums;

        public boolean last;

        public BlogItemInfo blog;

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

        public static List<PlateItemInfo> getSubforums(Four data) {
            return data.subforums;
        }

        /**
         * Static readers throw NullPointerException when given null.
         */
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
     * Returns 0 until the tab row has been bound.
     */
    public int getLastBoundPosition() {

        return lastBoundPosition;
    }
}

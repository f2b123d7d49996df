/*
 * Turns the post detail held by the callback into a flat list of typed rows in mDatas, then adds a
 * grid of snapshot cards below them. buildItems walks the post list once. It emits header,
 * content-group, reply-footer and host-only rows, and collects the image gallery, the header image
 * and the host image count into shared adapter state. snapItems is the source for the snapshot
 * rows. updateSnapItems either replaces it and rebuilds, or appends new cards in place with an
 * insert notification, and updatePraise edits it in place. In the staggered grid, snapshot cards
 * take one column each and every other row spans the full width.
 */
package com.huawei.fans.module.forum.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogPraiseInfo;
import com.huawei.fans.bean.forum.BlogSnapItem;
import com.huawei.fans.bean.forum.BrowserPic;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;
import com.huawei.fans.module.forum.parser.IForumElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;
import unnamed.ListItem;
import androidx.annotation.NonNull;
import unnamed.ArrayUtils2;
import unnamed.ViewUtils;

/**
 * Description : 快照详情页面的adapter
 */
public class BlogNormalSnapDetailsAdapter extends BaseBlogDetailsAdapter {

    /**
     * Index in mDatas of the snapshot header row (type 30), set whenever that header is appended;
     * it always sits right after a type 17 spacer row.
     */
    public int snapHeaderPosition;
    /**
     * Snapshot cards currently shown; buildItems turns each into a type 29 row, and the update
     * methods change the list. It is final, so getSnapItems callers hold this same instance.
     */
    public final List<BlogSnapItem> snapItems = new ArrayList<>();

    /**
     * refresh
     */
    @Override
    public void refresh() {
        // Only redraws the existing rows; mDatas is not rebuilt here, so changes to snapItems show
        // up only through refreshItems or updateSnapItems.
        notifyDataSetChanged();
    }

    /**
     * Appends rows for the current blog detail without clearing mDatas first. Each row's integer
     * type picks its view, and most rows carry an ItemData wrapping the floor they belong to. The
     * selected index starts at 0 and moves to the type 22 row when the post list holds more than
     * one floor.
     */
    @Override
    public void buildItems() {
        setSelectedIndex(0);

        boolean posterNote = false;
        boolean hasMoreReplies = false;
        String headerImage = null;

        List<BrowserPic> pics = new ArrayList<>();

        int totalImageCount = 0;

        BlogDetailInfo blogDetailInfo = null;
        if (mCallback != null) {
            blogDetailInfo = mCallback.getBlogDetailInfo();
        }

        // In reply-limited mode at most three replies become rows; with no listener the limit is
        // off.
        boolean snapMode = snapListener == null ? false : snapListener.isReplyLimited();

        // Counts replies seen, including the first one cut off by the limit, so a value above 3
        // later means the footer row is needed.
        int postCount = 0;
        int index;
        int loop;
        if (blogDetailInfo != null) {
            List<BlogFloorInfo> posts = new ArrayList<>();
            if (!ArrayUtils2.isEmpty(blogDetailInfo.getPostlist())) {
                posts.addAll(blogDetailInfo.getPostlist());
            }
            loop = posts.size();
            int page = 0;
            // Position of the next picture in pics, stored on each image row as unusedIndex; link
            // images get the current value but do not advance it.
            int picIndex = 0;

            for (index = 0; index < loop; index++) {
                BlogFloorInfo blogInfo = posts.get(index);
                boolean hostPost = blogInfo.isHostPost();

                // The host floor gets a type 0 header, plus a type 32 row when the detail carries
                // a debate.
                if (hostPost) {
                    mDatas.add(new ListItem(0).setData(new ItemData(blogInfo)));

                    if (blogDetailInfo.getDebate() != null) {
                        mDatas.add(new ListItem(32).setData(new ItemData(blogInfo)));
                    }

                } else {
                    //限制模式下只显示前三条回复
                    if (snapMode && postCount >= 3) {
                        // Example: with the limit on, replies one to three are added; reply four
                        // makes postCount 4, sets hasMoreReplies and ends the whole loop, so no
                        // later floor is processed.
                        postCount++;
                        hasMoreReplies = true;
                        break;
                    }
                    postCount++;
                    mDatas.add(new ListItem(1).setData(new ItemData(blogInfo)));
                }
                List<List<ForumBaseElement>> show = blogInfo.getShowGroups();

                // A floor flagged to hide its reply gets a single type 6 row instead of its
                // content groups.
                if (ViewUtils.isNonZero(blogInfo.getNeedhiddenreply())) {
                    ListItem item = new ListItem(6).setData(new ItemData(blogInfo).setGroup(null, true));
                    mDatas.add(item);
                } else {
                    if (show != null && !show.isEmpty()) {
                        // Replies show their edit note before the content; the host's edit note is
                        // added after its content, further down.
                        if (!hostPost && !StringUtils.isEmpty(blogInfo.getEditmsg())) {
                            mDatas.add(new ListItem(23).setData(new ItemData(blogInfo)));
                        }

                        int groupCount = show.size();
                        for (int i = 0; i < groupCount; i++) {
                            List<ForumBaseElement> group = show.get(i);
                            // Empty groups emit no row; the first group of a floor is marked
                            // through the second argument of setGroup.
                            if (ArrayUtils2.isEmpty(group)) {
                                continue;
                            }
                            ForumBaseElement top = group.get(0);
                            ItemData score = new ItemData(blogInfo).setGroup(group, i == 0);
                            // The row type follows the first element's show type: 9 for emoji, 7
                            // for text or emoji text, and for tags 10 for a quote, 11 for
                            // client-hidden, an image row, or else 7. Any other show type adds no
                            // row.
                            switch (top.getShowType()) {
                                case ELEMENT_EMOJI:
                                    mDatas.add(new ListItem(9).setData(score));
                                    break;
                                case ELEMENT_EMOJI_TEXT:
                                case ELEMENT_TEXT:
                                    mDatas.add(new ListItem(7).setData(score));
                                    break;
                                case ELEMENT_TAG:
                                    ForumBaseElementTagGroup tagGroup = (ForumBaseElementTagGroup) top;
                                    if (tagGroup.isQuote()) {
                                        mDatas.add(new ListItem(10).setData(score));
                                    } else if (tagGroup.isClientHide()) {
                                        mDatas.add(new ListItem(11).setData(score));
                                        // Reported to the callback through setHasClientHide once
                                        // the loop ends.
                                        posterNote = true;
                                    } else if (tagGroup.isImage()) {
                                        // Host images and reply images (type 8) use different row
                                        // types.
                                        int type;
                                        if (blogInfo.isHostPost()) {
                                            type = 40 + page % 1;
                                            page += 1;
                                        } else {
                                            type = 8;
                                        }

                                        // The first host image URL becomes the adapter tag;
                                        // totalImageCount counts host images only, link images
                                        // included.
                                        if (blogInfo.isHostPost() && StringUtils.isEmpty(headerImage)) {
                                            headerImage = tagGroup.getImageUrl();
                                        }
                                        totalImageCount += blogInfo.isHostPost() ? 1 : 0;
                                        score.unusedIndex = picIndex;
                                        // Link images still get a row but stay out of the gallery
                                        // list.
                                        if (!tagGroup.isLink()) {
                                            BrowserPic pic = BrowserPic.createBrowserPic(tagGroup.getImageUrl(), picIndex);
                                            IForumElement.AttachInfo attachInfo = tagGroup.getAttachInfo();
                                            if (attachInfo != null) {
                                                pic.setExif(attachInfo.getExif());
                                                // The original URL and the file size are set
                                                // together, and only when the original URL is
                                                // non-empty.
                                                if (!StringUtils.isEmpty(attachInfo.getOriginalurl())) {
                                                    pic.setOriginalUrl(attachInfo.getOriginalurl());
                                                    pic.setImageFileSize(attachInfo.getFilesize());
                                                }
                                            }
                                            pics.add(pic);
                                            picIndex++;
                                        }
                                        mDatas.add(new ListItem(type).setData(score));
                                    } else {
                                        mDatas.add(new ListItem(7).setData(score));
                                    }
                                    break;
                            }
                        }
                    }
                }
                // Each reply ends with a type 2 row, added even when its content was hidden.
                if (!hostPost) {
                    mDatas.add(new ListItem(2).setData(new ItemData(blogInfo)));
                }
                // Host-only rows follow in a fixed order: feedback, link, edit note, public beta,
                // poll (spacer 17 then 4), reward 20 or else 24, shop guide, and last a spacer
                // with type 22 when other floors exist.
                if (hostPost) {
                    if (ViewUtils.isNonZero(blogDetailInfo.getIsfeedback())) {
                        mDatas.add(new ListItem(18));
                    }
                    if (blogDetailInfo.getLinkItem() != null) {
                        mDatas.add(new ListItem(27).setData(new ItemData(blogInfo)));
                    }
                    if (!StringUtils.isEmpty(blogInfo.getEditmsg())) {
                        mDatas.add(new ListItem(23).setData(new ItemData(blogInfo)));
                    }

                    if (ViewUtils.isNonZero(blogDetailInfo.getIs_publicbeta())) {
                        mDatas.add(new ListItem(19).setData(new ItemData(blogInfo)));
                    }

                    if (blogDetailInfo.getPoll() != null) {
                        mDatas.add(new ListItem(17));
                        mDatas.add(new ListItem(4).setData(new ItemData(blogInfo)));
                    }
                    if (ViewUtils.isEqualOne(blogDetailInfo.getIsreward())) {
                        mDatas.add(new ListItem(20));
                    } else {
                        mDatas.add(new ListItem(24));
                    }

                    if (blogDetailInfo.getShopguide() != null) {
                        mDatas.add(new ListItem(14).setData(
                                new ItemData(blogInfo)
                                        .setShopGuide(blogDetailInfo.getShopguide())));
                    }

                    if (loop > 1) {
                        mDatas.add(new ListItem(17));
                        mDatas.add(new ListItem(22));
                        setSelectedIndex(mDatas.size() - 1);
                    }
                }
            }
        }
        // Shared state is replaced only after the whole walk, so browserPics lines up with the
        // picture indexes stored on the rows.
        setTag(headerImage);
        imageCount = totalImageCount;
        browserPics.clear();
        browserPics.addAll(pics);
        if (this.mCallback != null) {
            mCallback.setHasClientHide(posterNote);
        }

        // With no listener, or when it declines snaps, the list ends after the floors.
        if (snapListener == null) {
            return;
        }
        if (!snapListener.shouldShowSnaps()) {
            return;
        }
        // The type 31 footer appears once more than three replies were counted, and it is pinned
        // only when the limit cut the list. Example: five replies with the limit off give
        // postCount 5 and pinned false.
        if (postCount > 3) {
            ListItem item = new ListItem<>(31).setData(new ItemData(null).setPinned(hasMoreReplies));
            mDatas.add(item);
        }

        // Snapshot section: spacer, header (its index saved), spacer, then one type 29 card per
        // item; an empty list adds nothing.
        List<BlogSnapItem> list = new ArrayList<>();
        list.addAll(snapItems);

        if (!ArrayUtils2.isEmpty(list)) {
            mDatas.add(new ListItem(17));
            snapHeaderPosition = mDatas.size();
            mDatas.add(new ListItem(30));
            mDatas.add(new ListItem(17));
            loop = list.size();
            for (index = 0; index < loop; index++) {
                mDatas.add(new ListItem(29).setData(new ItemData(null).setSnapItem(list.get(index))));
            }
        }
    }

    /**
     * 更新点赞
     */
    public void updatePraise(BlogPraiseInfo praiseInfo) {
        // Updates the first snapshot with the same tid, setting its praised flag and storing the
        // praise count through setPerfect. The adapter is redrawn even when no item matches.
        if (praiseInfo == null) {
            return;
        }
        if (ArrayUtils2.isEmpty(snapItems)) {
            return;
        }
        for (BlogSnapItem item : snapItems) {
            if (item != null && praiseInfo.getTid() == item.getTid()) {
                item.setPraised(praiseInfo.isPraised());
                item.setPerfect(praiseInfo.getPraiseCount());
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 批量更新快照
     */
    public boolean updateSnapItems(List<BlogSnapItem> items, boolean clear) {
        // Returns true when any snapshot was stored. With clear, the list is replaced without the
        // size filter and all rows are rebuilt through refreshItems. Otherwise new cards are only
        // appended after the existing rows.
        boolean ret = false;
        if (clear) {
            snapItems.clear();
            if (!ArrayUtils2.isEmpty(items)) {
                snapItems.addAll(items);
                ret = true;
            }
            refreshItems();
        } else {
            if (ArrayUtils2.isEmpty(items)) {
                return false;
            }
            // An empty row list means no header yet, so the spacer, header and spacer rows are
            // added first and fall inside the insert range.
            int oldpos = mDatas.size();
            if (oldpos == 0) {
                mDatas.add(new ListItem(17));
                snapHeaderPosition = mDatas.size();
                mDatas.add(new ListItem(30));
                mDatas.add(new ListItem(17));
            }

            for (BlogSnapItem item : items) {
                // Duplicates are found with contains, so by equals; items lacking a positive width
                // and height are dropped and do not count toward the result.
                if (!snapItems.contains(item)) {
                    //过滤掉在本地计算不出来宽高的图片
                    if (item.getWidth() > 0 && item.getHeight() > 0) {
                        snapItems.add(item);
                        ret = true;
                        mDatas.add(new ListItem(29).setData(new ItemData(null).setSnapItem(item)));
                    }
                }
            }
            if (ret) {
                // Reports the header rows and every new card as inserted. For example, from 0 rows
                // with two valid snaps, this notifies (0, 5).
                notifyItemRangeInserted(oldpos, mDatas.size() - oldpos);
            }
        }
        return ret;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect later builds.
     */
    public List<BlogSnapItem> getSnapItems() {
        return snapItems;
    }


    public int getSnapHeaderPosition() {
        return snapHeaderPosition;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull AbstractBaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // The flag is set on every attach, to either value, so a reused view does not keep the
        // span of a row of another type.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
            //快照项不占满整行
            sglp.setFullSpan(holder.getItemViewType() != 29);
        }
    }

}

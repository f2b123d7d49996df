/*
 * Forwards every callback from the blog detail list to one bound screen. The screen is kept in
 * mListener, and bindListeners also files it under loadingListener, voteListener and
 * publicBetaListener when it implements those roles. Loading, voting and public-beta calls
 * therefore go through those fields rather than mListener. Every method tests its field for null
 * first, which is how release() takes effect. onImageLoaded is the one call that tests the
 * screen's type at the moment of the call instead of reading a stored field.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogGradeUserInfo;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.bean.forum.PollDetail;
import com.huawei.fans.bean.forum.ShopGuide;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.bean.forum.blog_location.OrderbyItem;
import com.huawei.fans.module.forum.adapter.holder.BlogFooterHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogPKHolder;

import java.util.List;

/**
 * Stands between a detail list (its adapter, holders and dialogs) and the screen that shows it:
 * every call is passed on to the screen bound with bindListeners. Once released, calls do nothing
 * and queries answer null, false or 0, so rows that outlive their screen touch nothing.
 */
public class BlogDetailDelegate implements MultiListener, ImageLoadListener {

    /**
     * Main target for most calls and the only field isDestroyed looks at; it is public, so code
     * that assigns it directly leaves the three role fields that bindListeners keeps in step
     * unchanged.
     */
    public BlogFloorListener mListener;
    /**
     * Filled only from the bound screen by bindListeners; it stays null when the screen does not
     * implement LoadingListener, which makes setRefreshing and setLoadMoreEnabled do nothing.
     */
    public LoadingListener loadingListener;
    public VoteListener voteListener;
    public PublicBetaListener publicBetaListener;

    /** The screen takes every role it implements; null clears them all. */
    public void bindListeners(BlogFloorListener listener) {
        mListener = listener;
        // instanceof is false for null, so binding null leaves all three role fields null without
        // a separate branch.
        loadingListener = listener instanceof LoadingListener ? (LoadingListener) listener : null;
        voteListener = listener instanceof VoteListener ? (VoteListener) listener : null;
        publicBetaListener = listener instanceof PublicBetaListener ? (PublicBetaListener) listener : null;
    }

    public void release() {
        // Reusing bindListeners clears all four fields in one step, after which isDestroyed
        // returns true.
        bindListeners(null);
    }

    public boolean isDestroyed() {
        // Looks only at mListener, so a bound screen that implements none of the extra roles still
        // counts as alive.
        return mListener == null;
    }

    @Override
    public BlogDetailInfo getBlogDetailInfo() {
        // After release each getter here and below answers null, so callers must handle null
        // rather than assume a screen is present.
        return mListener == null ? null : mListener.getBlogDetailInfo();
    }

    @Override
    public BlogFloorInfo getHostFloorInfo() {
        return mListener == null ? null : mListener.getHostFloorInfo();
    }

    @Override
    public void addFavorite() {
        if (mListener != null) {
            mListener.addFavorite();
        }
    }

    @Override
    public void removeFavorite() {
        if (mListener != null) {
            mListener.removeFavorite();
        }
    }

    @Override
    public void shareBlog() {
        if (mListener != null) {
            mListener.shareBlog();
        }
    }

    @Override
    public void onPraiseClick(BlogFloorInfo floor) {
        if (mListener != null) {
            mListener.onPraiseClick(floor);
        }
    }

    @Override
    public boolean canReply() {
        // A released delegate reports false, so replying reads as not allowed once the screen is
        // gone.
        return mListener == null ? false : mListener.canReply();
    }

    @Override
    public void onReply(BlogFloorInfo floor) {
        if (mListener != null) {
            mListener.onReply(floor);
        }
    }

    @Override
    public void onSwitchComment() {
        if (mListener != null) {
            mListener.onSwitchComment();
        }
    }

    @Override
    public BlogDetailInfo getBlogDetail() {
        return mListener == null ? null : mListener.getBlogDetail();
    }

    @Override
    public BlogDetailLocation getLocation() {
        return mListener == null ? null : mListener.getLocation();
    }

    @Override
    public OrderbyItem getOrderbyItem() {
        return mListener == null ? null : mListener.getOrderbyItem();
    }

    @Override
    public ShopGuide getShopGuide() {
        return mListener == null ? null : mListener.getShopGuide();
    }

    @Override
    public BaseFragment getFragment() {
        return mListener == null ? null : mListener.getFragment();
    }

    @Override
    public String getEventTag() {
        return mListener == null ? null : mListener.getEventTag();
    }

    /**
     * Stored image sizes are read through mListener, whereas onImageLoaded only reaches a screen
     * that also implements ImageLoadListener.
     */
    @Override
    public ImageLoadListener.ImageInfo getImageLoaded(String url) {
        return mListener == null ? null : mListener.getImageLoaded(url);
    }

    @Override
    public boolean getSimpleTextStyle() {
        return mListener == null ? false : mListener.getSimpleTextStyle();
    }

    @Override
    public boolean isCardStyle() {
        return mListener == null ? false : mListener.isCardStyle();
    }

    @Override
    public boolean isDarkStyle() {
        return mListener == null ? false : mListener.isDarkStyle();
    }

    @Override
    public boolean isExpanded() {
        return mListener == null ? false : mListener.isExpanded();
    }

    @Override
    public boolean isShowAll() {
        return mListener == null ? false : mListener.isShowAll();
    }

    @Override
    public void setShowAll(boolean showAll) {
        if (mListener != null) {
            mListener.setShowAll(showAll);
        }
    }

    @Override
    public boolean isWeixinJumpModel() {
        return mListener == null ? false : mListener.isWeixinJumpModel();
    }

    @Override
    public boolean shouldHighlightHost() {
        return mListener == null ? false : mListener.shouldHighlightHost();
    }

    @Override
    public void setHostMode(boolean enable) {
        if (mListener != null) {
            mListener.setHostMode(enable);
        }
    }

    @Override
    public void setContentHasLinkUrl(boolean hasLinkUrl) {
        if (mListener != null) {
            mListener.setContentHasLinkUrl(hasLinkUrl);
        }
    }

    @Override
    public void setHasClientHide(boolean hasClientHide) {
        if (mListener != null) {
            mListener.setHasClientHide(hasClientHide);
        }
    }

    @Override
    public void setHasHiddenContent(boolean hasHidden) {
        if (mListener != null) {
            mListener.setHasHiddenContent(hasHidden);
        }
    }

    /**
     * revert and position go through unchanged; the delegate does not check position against any
     * list.
     */
    @Override
    public void notifyChanged(boolean revert, int position) {
        if (mListener != null) {
            mListener.notifyChanged(revert, position);
        }
    }

    @Override
    public void onHostHeadBind() {
        if (mListener != null) {
            mListener.onHostHeadBind();
        }
    }

    @Override
    public void onHostHeaderBind() {
        if (mListener != null) {
            mListener.onHostHeaderBind();
        }
    }

    @Override
    public void onFollowClick() {
        if (mListener != null) {
            mListener.onFollowClick();
        }
    }

    @Override
    public void onShowAll(boolean showAll) {
        if (mListener != null) {
            mListener.onShowAll(showAll);
        }
    }

    @Override
    public void openUserCenter(long uid) {
        if (mListener != null) {
            mListener.openUserCenter(uid);
        }
    }

    @Override
    public void onAvatarClick(BlogFloorInfo floor) {
        if (mListener != null) {
            mListener.onAvatarClick(floor);
        }
    }

    @Override
    public void onHostAvatarClick(BlogFloorInfo floor) {
        if (mListener != null) {
            mListener.onHostAvatarClick(floor);
        }
    }

    @Override
    public void onHeadClick(BlogFloorInfo floor) {
        if (mListener != null) {
            mListener.onHeadClick(floor);
        }
    }

    @Override
    public void onRewardClick(BlogGradeUserInfo user) {
        if (mListener != null) {
            mListener.onRewardClick(user);
        }
    }

    @Override
    public void onMoreClick(View anchor, BlogFloorInfo floor) {
        if (mListener != null) {
            mListener.onMoreClick(anchor, floor);
        }
    }

    @Override
    public void onOpenAll(BlogFooterHolder holder, BlogFloorInfo floor) {
        if (mListener != null) {
            mListener.onOpenAll(holder, floor);
        }
    }

    @Override
    public void onFloorClick(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment) {
        if (mListener != null) {
            mListener.onFloorClick(floor, comment);
        }
    }

    /**
     * fromContent and showMenu are passed through as given; the delegate adds no menu logic of its
     * own.
     */
    @Override
    public void onFloorLongClick(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment, boolean fromContent, boolean showMenu) {
        if (mListener != null) {
            mListener.onFloorLongClick(floor, comment, fromContent, showMenu);
        }
    }

    @Override
    public void onCommentSelected(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment, boolean fromContent, boolean showMenu) {
        if (mListener != null) {
            mListener.onCommentSelected(floor, comment, fromContent, showMenu);
        }
    }

    @Override
    public void onCommentUserClick(boolean isAuthor, CommentInfos.CommentItemInfo comment) {
        if (mListener != null) {
            mListener.onCommentUserClick(isAuthor, comment);
        }
    }

    /**
     * PK votes go through mListener, unlike onVote, so they reach the screen even when it does not
     * implement VoteListener.
     */
    @Override
    public void votePk(BlogPKHolder holder, boolean support) {
        if (mListener != null) {
            mListener.votePk(holder, support);
        }
    }

    /**
     * Goes to loadingListener, not mListener: if the bound screen lacks LoadingListener, refresh
     * changes are dropped even while it is bound.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (loadingListener != null) {
            loadingListener.setRefreshing(refreshing);
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean onLoadMore) {
        if (loadingListener != null) {
            loadingListener.setLoadMoreEnabled(onLoadMore);
        }
    }

    /**
     * Returns null both after release and when the screen is not a VoteListener, so a caller
     * cannot tell either case apart from a screen that itself answered null.
     */
    @Override
    public PollDetail.PollItemInfo onVote(View submit, String answers) {
        return voteListener == null ? null : voteListener.onVote(submit, answers);
    }

    /**
     * Dropped unless the bound screen implements PublicBetaListener.
     */
    @Override
    public void openPublicBeta() {
        if (publicBetaListener != null) {
            publicBetaListener.openPublicBeta();
        }
    }

    @Override
    public void onItemClick(BlogItemInfo item) {
        if (mListener != null) {
            mListener.onItemClick(item);
        }
    }

    /**
     * Overload of onHeadClick(BlogFloorInfo); Java picks between the two by the argument's
     * compile-time type, so a null argument needs a cast.
     */
    @Override
    public void onHeadClick(BlogItemInfo item) {
        if (mListener != null) {
            mListener.onHeadClick(item);
        }
    }

    /**
     * The delegate does not check that position falls inside images.
     */
    @Override
    public void onImageClick(List<String> images, int position) {
        if (mListener != null) {
            mListener.onImageClick(images, position);
        }
    }

    @Override
    public void onShareClick(BlogItemInfo item) {
        if (mListener != null) {
            mListener.onShareClick(item);
        }
    }

    @Override
    public void onTopicClick(BlogItemInfo item) {
        if (mListener != null) {
            mListener.onTopicClick(item);
        }
    }

    /** A floor picture's size became known: the screen keeps it for the next binds. */
    @Override
    public void onImageLoaded(ImageLoadListener.ImageInfo info) {
        // instanceof is false for null, so this one type test covers both a released delegate and
        // a screen that is not an ImageLoadListener.
        if (mListener instanceof ImageLoadListener) {
            ((ImageLoadListener) mListener).onImageLoaded(info);
        }
    }
}

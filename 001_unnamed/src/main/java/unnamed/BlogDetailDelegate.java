package unnamed;

import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.BrowserPic;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.bean.forum.ShopGuide;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.bean.forum.blog_location.OrderbyItem;
import com.huawei.fans.module.forum.activity.publish.base.LinkItem;
import com.huawei.fans.module.forum.adapter.holder.BlogPKHolder;

import java.util.List;

/**
 * Fans one callback interface out to seven targets, each held in its own field. Each method checks
 * only its own target. When that target is null, void calls do nothing and queries return a
 * fallback instead of throwing.
 */
public class BlogDetailDelegate implements BlogFloorListener {

    /**
     * Target for most page, floor and comment events. Image, picture, PK, item, user and
     * comment-refresh calls go to the other fields.
     */
    public BlogDetailCallback2 mListener;

    public PicBrowserListener picBrowser;

    public BlogOperateListener operateListener;

    public UserActionListener userListener;

    public BlogPKHolderBinder pkListener;

    public ImageLoadListener imageLoader;

    public BlogItemCallback itemListener;

    @Override
    public void refreshPage() {
        if (mListener == null) {
            return;
        }
        mListener.refreshPage();
    }

    @Override
    public void onFinish() {
        if (mListener == null) {
            return;
        }
        mListener.onFinish();
    }

    @Override
    public boolean isLoadingMore() {
        return mListener == null ? false : mListener.isLoadingMore();
    }

    @Override
    public void onScrollEnd() {
        if (mListener == null) {
            return;
        }
        mListener.onScrollEnd();
    }

    @Override
    public void scrollToTop() {
        if (mListener == null) {
            return;
        }
        mListener.scrollToTop();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (mListener == null) {
            return;
        }
        mListener.setRefreshing(refreshing);
    }

    @Override
    public void refreshComments() {
        // Handled by operateListener, not mListener.
        if (operateListener == null) {
            return;
        }
        operateListener.refreshComments();
    }

    @Override
    public BlogDetailInfo getBlogDetail() {
        // Queries fall back to null, false or 0 when no listener is bound.
        return mListener == null ? null : mListener.getBlogDetail();
    }

    @Override
    public void showCommentDialog() {
        if (mListener == null) {
            return;
        }
        mListener.showCommentDialog();
    }

    @Override
    public void onTopicClick() {
        if (mListener == null) {
            return;
        }
        mListener.onTopicClick();
    }

    @Override
    public OrderbyItem getOrderbyItem() {
        return mListener == null ? null : mListener.getOrderbyItem();
    }

    @Override
    public void dismissLoading() {
        if (mListener == null) {
            return;
        }
        mListener.dismissLoading();
    }

    @Override
    public void onLoadFailed() {
        if (mListener == null) {
            return;
        }
        mListener.onLoadFailed();
    }

    /**
     * Replaces only the main target; the six other roles keep whatever they held.
     */
    public void setListener(BlogDetailCallback2 listener) {
        this.mListener = listener;
    }

    @Override
    public void onFloorLiked(BlogFloorInfo floorInfo) {
        if (mListener == null) {
            return;
        }
        mListener.onFloorLiked(floorInfo);
    }

    @Override
    public void onFloorReplied(BlogFloorInfo floorInfo) {
        if (mListener == null) {
            return;
        }
        mListener.onFloorReplied(floorInfo);
    }

    @Override
    public boolean canReply() {
        return mListener == null ? false : mListener.canReply();
    }

    @Override
    public void onViewClick(View feedbackInfo) {
        if (mListener == null) {
            return;
        }
        mListener.onViewClick(feedbackInfo);
    }

    @Override
    public void onAuthorClick(long authorId) {
        // Routed through onUserClick, so it depends on userListener, not mListener.
        onUserClick(authorId);
    }

    // The same object serves every listener role; null clears them all.
    public void bindListeners(BlogFloorListener oneListener) {
        // Each cast throws ClassCastException unless the object implements that interface. The
        // casts run in order, so a failure leaves the earlier roles already replaced. A null
        // passes every cast.
        setListener((BlogDetailCallback2) oneListener);
        setPicBrowser((PicBrowserListener) oneListener);
        setOperateListener((BlogOperateListener) oneListener);
        setUserListener((UserActionListener) oneListener);
        setPkListener((BlogPKHolderBinder) oneListener);
        setImageLoader((ImageLoadListener) oneListener);
        setItemListener((BlogItemCallback) oneListener);
    }

    @Override
    public BaseFragment getFragment() {
        return mListener == null ? null : mListener.getFragment();
    }

    @Override
    public BlogFloorInfo getHostFloorInfo() {
        return mListener == null ? null : mListener.getHostFloorInfo();
    }

    @Override
    public ImageLoadListener.ImageInfo getImageLoaded(String imgUrl) {
        // Image calls go to imageLoader only.
        return imageLoader == null ? null : imageLoader.getImageLoaded(imgUrl);
    }

    @Override
    public BlogDetailLocation getLocation() {
        return mListener == null ? null : mListener.getLocation();
    }

    @Override
    public boolean isDestroyed() {
        // Unlike the other queries, this falls back to true, so callers see a destroyed state once
        // no listener is bound.
        return mListener == null ? true : mListener.isDestroyed();
    }

    @Override
    public void setFollowed(boolean followed) {
        if (mListener == null) {
            return;
        }
        mListener.setFollowed(followed);
    }

    @Override
    public void setLiked(boolean liked) {
        if (mListener == null) {
            return;
        }
        mListener.setLiked(liked);
    }

    @Override
    public long getFloorId() {
        // Falls back to 0 when no listener is bound.
        return mListener == null ? 0 : mListener.getFloorId();
    }

    @Override
    public void onImageLoaded(ImageLoadListener.ImageInfo image) {
        if (imageLoader == null) {
            return;
        }
        imageLoader.onImageLoaded(image);
    }

    /**
     * Clears all seven targets through bindListeners(null). Afterwards every call here is a no-op
     * or returns its fallback, and isDestroyed() reports true.
     */
    public void release() {
        bindListeners(null);
    }

    @Override
    public void onAvatarClick(View view) {
        if (mListener == null) {
            return;
        }
        mListener.onAvatarClick(view);
    }

    @Override
    public boolean isFavorite() {
        return mListener == null ? false : mListener.isFavorite();
    }

    @Override
    public String getBlogTitle() {
        return mListener == null ? null : mListener.getBlogTitle();
    }

    @Override
    public ShopGuide getShopGuide() {
        return mListener == null ? null : mListener.getShopGuide();
    }

    @Override
    public void onShareClick() {
        if (mListener == null) {
            return;
        }
        mListener.onShareClick();
    }

    @Override
    public void onUrlClick(String url) {
        if (mListener == null) {
            return;
        }
        mListener.onUrlClick(url);
    }

    @Override
    public boolean isTopicValid() {
        return mListener == null ? false : mListener.isTopicValid();
    }

    public void setPicBrowser(PicBrowserListener picBrowser) {
        this.picBrowser = picBrowser;
    }

    @Override
    public void onFloorLongClick(BlogFloorInfo floorInfo) {
        if (mListener == null) {
            return;
        }
        mListener.onFloorLongClick(floorInfo);
    }

    public void setOperateListener(BlogOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    @Override
    public void onItemLike(BlogItemInfo floorInfo) {
        // Item events go to itemListener, not mListener.
        if (itemListener == null) {
            return;
        }
        itemListener.onItemLike(floorInfo);
    }

    @Override
    public void onItemComment(BlogItemInfo floorInfo) {
        if (itemListener == null) {
            return;
        }
        itemListener.onItemComment(floorInfo);
    }

    @Override
    public void onFloorAction(BlogFloorInfo floorInfo) {
        if (mListener == null) {
            return;
        }
        mListener.onFloorAction(floorInfo);
    }

    public void setUserListener(UserActionListener userListener) {
        this.userListener = userListener;
    }

    public void setPkListener(BlogPKHolderBinder pkListener) {
        this.pkListener = pkListener;
    }

    @Override
    public void onItemShare(BlogItemInfo floorInfo) {
        if (itemListener == null) {
            return;
        }
        itemListener.onItemShare(floorInfo);
    }

    public void setImageLoader(ImageLoadListener imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setItemListener(BlogItemCallback itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onLinkClick(LinkItem item) {
        if (mListener == null) {
            return;
        }
        mListener.onLinkClick(item);
    }

    @Override
    public void onAuthorSelected(BlogFloorInfo floorInfo) {
        // A null floor is ignored rather than forwarded.
        if (floorInfo != null) {
            onUserClick(floorInfo.getAuthorid());
        }
    }

    @Override
    public void onUserClick(long userId) {
        // Author, comment and user clicks all end here, so clearing userListener silences them
        // together.
        if (userListener == null) {
            return;
        }
        userListener.onUserClick(userId);
    }

    @Override
    public void onViewFloor(View view, BlogFloorInfo floorInfo) {
        if (mListener == null) {
            return;
        }
        mListener.onViewFloor(view, floorInfo);
    }

    @Override
    public void onTabChanged(boolean isLast, int tabId) {
        if (mListener == null) {
            return;
        }
        mListener.onTabChanged(isLast, tabId);
    }

    @Override
    public void onCommentUser(boolean isAuthor, CommentInfos.CommentItemInfo comment) {
        // comment must not be null. The flag picks whose id is opened: the comment's author when
        // true, otherwise its touid.
        if (isAuthor) {
            onUserClick(comment.getAuthorid());
        } else {
            onUserClick(comment.getTouid());
        }
    }

    @Override
    public void onReplyComment(BlogFloorInfo hostFloorInfo, CommentInfos.CommentItemInfo comment) {
        if (mListener == null) {
            return;
        }
        mListener.onReplyComment(hostFloorInfo, comment);
    }

    @Override
    public void onCommentAction(BlogFloorInfo hostFloorInfo, CommentInfos.CommentItemInfo comment, boolean releaseRunnable, boolean showPopInTop) {
        if (mListener == null) {
            return;
        }
        mListener.onCommentAction(hostFloorInfo, comment, releaseRunnable, showPopInTop);
    }

    @Override
    public void onFloorClick(BlogFloorInfo floorItemInfo) {
        if (mListener == null) {
            return;
        }
        mListener.onFloorClick(floorItemInfo);
    }

    @Override
    public void onFloorHolderBind(AbstractBaseViewHolder holder, BlogFloorInfo info) {
        if (mListener == null) {
            return;
        }
        mListener.onFloorHolderBind(holder, info);
    }

    @Override
    public void onTextActionMode(TextView textView, ActionMode actionMode) {
        if (mListener == null) {
            return;
        }
        mListener.onTextActionMode(textView, actionMode);
    }

    @Override
    public void onActionModeStart(ActionMode actionMode) {
        if (mListener == null) {
            return;
        }
        mListener.onActionModeStart(actionMode);
    }

    @Override
    public void onFloorToggle(BlogFloorInfo input, boolean collapsed) {
        if (mListener == null) {
            return;
        }
        mListener.onFloorToggle(input, collapsed);
    }

    @Override
    public void onUserMention(long userId, String username) {
        if (mListener == null) {
            return;
        }
        mListener.onUserMention(userId, username);
    }

    @Override
    public void onPicSelected(List<BrowserPic> list, BrowserPic selected) {
        // Picture selection goes to picBrowser only.
        if (picBrowser == null) {
            return;
        }
        picBrowser.onPicSelected(list, selected);
    }

    @Override
    public void bind(BlogPKHolder holder, boolean view) {
        // PK holder binding goes to pkListener only.
        if (pkListener == null) {
            return;
        }
        pkListener.bind(holder, view);
    }

    @Override
    public void onImagesClick(List<String> list, int selected) {
        if (itemListener == null) {
            return;
        }
        itemListener.onImagesClick(list, selected);
    }

    @Override
    public void onItemClick(BlogItemInfo item) {
        if (itemListener == null) {
            return;
        }
        itemListener.onItemClick(item);
    }

}

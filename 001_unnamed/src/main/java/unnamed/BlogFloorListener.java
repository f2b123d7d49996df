package unnamed;

import android.view.View;

import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogGradeUserInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.bean.forum.ShopGuide;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.bean.forum.blog_location.OrderbyItem;
import com.huawei.fans.module.forum.adapter.holder.BlogFooterHolder;
import com.huawei.fans.module.forum.adapter.holder.BlogPKHolder;

/**
 * What the rows of a thread's detail list ask of the screen that shows them: the thread's data and
 * reading state, and the clicks on floors, comments, authors and the host header.
 */
public interface BlogFloorListener extends BlogDetailsListener, BlogItemCallback {
    BlogDetailInfo getBlogDetail();

    BlogDetailLocation getLocation();

    OrderbyItem getOrderbyItem();

    ShopGuide getShopGuide();

    BaseFragment getFragment();

    /** The tag that link spans send their click events with. */
    String getEventTag();

    ImageLoadListener.ImageInfo getImageLoaded(String url);

    boolean getSimpleTextStyle();

    boolean isCardStyle();

    boolean isDarkStyle();

    boolean isExpanded();

    boolean isShowAll();

    void setShowAll(boolean showAll);

    boolean isWeixinJumpModel();

    boolean shouldHighlightHost();

    void setHostMode(boolean enable);

    void setContentHasLinkUrl(boolean hasLinkUrl);

    void setHasClientHide(boolean hasClientHide);

    void setHasHiddenContent(boolean hasHidden);

    void notifyChanged(boolean revert, int position);

    void onHostHeadBind();

    void onHostHeaderBind();

    void onFollowClick();

    void onShowAll(boolean showAll);

    void openUserCenter(long uid);

    void onAvatarClick(BlogFloorInfo floor);

    void onHostAvatarClick(BlogFloorInfo floor);

    void onHeadClick(BlogFloorInfo floor);

    void onRewardClick(BlogGradeUserInfo user);

    void onMoreClick(View anchor, BlogFloorInfo floor);

    void onOpenAll(BlogFooterHolder holder, BlogFloorInfo floor);

    void onFloorClick(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment);

    void onFloorLongClick(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment, boolean fromContent, boolean showMenu);

    void onCommentSelected(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment, boolean fromContent, boolean showMenu);

    void onCommentUserClick(boolean isAuthor, CommentInfos.CommentItemInfo comment);

    /** A side of a debate thread is voted for (support: the first side). */
    void votePk(BlogPKHolder holder, boolean support);
}

package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BrowserPic;
import com.huawei.fans.bean.forum.CommentInfos;

import java.util.List;

/**
 * The floor-level actions of a detail screen: a floor's menus, its author, its praise, and the
 * pictures, links and threads shown in it.
 */
public interface BlogFloorActions {
    void showFloorReplyMenu(BlogFloorInfo floor, CommentInfos.CommentItemInfo selectedComment, boolean hostNotQuote,
                            boolean notifyAuthor);

    void showFloorMenu(BlogFloorInfo floorItem);

    void onFloorReply(BlogFloorInfo info);

    void onAvatarClick(long uid);

    void showFloorPopup(View anchor, BlogFloorInfo floorInfo);

    void showRewardUser(BlogFloorInfo floor);

    void onHolderPraise(AbstractBaseViewHolder holder, BlogFloorInfo floor);

    void openLink(String url);

    void openPictureBrowseWithPic(List<BrowserPic> pictures, BrowserPic target);
}

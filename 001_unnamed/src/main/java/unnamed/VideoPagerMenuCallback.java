package unnamed;

import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.bean.forum.VideoPagerItem;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;

public class VideoPagerMenuCallback extends BaseDialog.DialogCallback.DefaultCallback<BaseMenuAdapter, BlogDelListDialog.Item> {

    public final BlogDetailsVideoPagerFragment fragment;
    public final ManageMenus.score scoreInfo;
    public final long threadId;
    public final BlogFloorInfo floorInfo;
    public final CommentInfos.CommentItemInfo commentItem;
    public final BlogDelListDialog forumParams;
    public final VideoPagerItem videoItem;
    public final BlogDetailInfo blogDetail;

    public VideoPagerMenuCallback(BlogDetailsVideoPagerFragment fragment, ManageMenus.score scoreInfo, long threadId, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentItem, BlogDelListDialog forumParams, VideoPagerItem videoItem, BlogDetailInfo blogDetail) {
        this.fragment = fragment;
        this.scoreInfo = scoreInfo;
        this.threadId = threadId;
        this.floorInfo = floorInfo;
        this.commentItem = commentItem;
        this.forumParams = forumParams;
        this.videoItem = videoItem;
        this.blogDetail = blogDetail;
    }

    @Override
    public void onManage(BaseMenuAdapter dialog, BlogDelListDialog.Item t, String actionCause) {
        // forumParams must be non-null here, because its options are read without a check.
        fragment.hideMenuDialog();
        DialogUtils.closeDialog(dialog);
        // Only the first menu item is sent, so the list must not be empty.
        ModeItemMenu _scoreItemInfo = scoreInfo.menuItems.get(0);

        // Uses the thread id given to the constructor, not one from the fragment. Results go to
        // VideoPagerMenuResultCallback.
        CircleApi.moderate(fragment.getActivity(), threadId, floorInfo, commentItem, scoreInfo.action, _scoreItemInfo, actionCause, forumParams.isCountChecked(), forumParams.isNotifyAuthorChecked(), new VideoPagerMenuResultCallback(this, dialog));
    }

    @Override
    public void onCancle(BaseMenuAdapter t) {
        DialogUtils.closeDialog(t);
    }
}

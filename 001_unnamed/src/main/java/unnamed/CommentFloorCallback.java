/*
 * Handles the server reply to posting a comment on one floor of a blog post and shows a loading
 * dialog while the request runs. Code 0 records analytics and the publish time, adds the new
 * comment to the floor, raises its count and refreshes the fragment; code 10000 opens a real-name
 * verification dialog. Results that pass the early exits then go to handlePublishResult. onFinish
 * clears the publishing flag and refreshes the editor.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogPublisResult;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class CommentFloorCallback extends CircleApi.DialogCallback<BlogPublisResult> {

    public final BaseBlogDetailsFragment fragment;
    public final long blogId, postId;
    public final BlogFloorInfo floorInfo;
    public final boolean fromSnap;

    public CommentFloorCallback(BaseBlogDetailsFragment fragment, long blogId, long postId, BlogFloorInfo floorInfo, boolean fromSnap) {
        this.fragment = fragment;
        this.blogId = blogId;
        this.postId = postId;
        this.floorInfo = floorInfo;
        this.fromSnap = fromSnap;
    }

    @Override
    public Dialog initDialog() {
        // The cast requires the fragment's host activity to be a BaseActivity.
        return DialogUtils.createLoadingDialog((BaseActivity) fragment.getActivity());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Cleared before updateEditor, so the editor is refreshed with publishing already false.
        fragment.publishing = false;
        fragment.updateEditor();
    }

    @Override
    public void onSuccess(HttpResult<BlogPublisResult> response) {
        // A destroyed fragment gets no updates, and handlePublishResult is skipped as well.
        if (fragment.isDestroyed())
            return;
        BlogPublisResult result = response.body();
        int code = result.getResult();
        switch (code) {
            case 0:
                // The returned comment may be null; tracking then gets (blogId, REPLY, postId,
                // null).
                String commentId = result.getComment() != null ? StringUtils.valueOf(result.getComment().getId()) : null;
                AnalyticsHelper.trackDetail(StringUtils.valueOf(blogId), TrackHelper.EcTypes.REPLY, StringUtils.valueOf(postId), commentId);
                PrefsManager.getForumPrefs().putLong("last_success_publish_time", System.currentTimeMillis());
                // Mutates the shared floor object in place; a count of 4 becomes 5 before the
                // floor is redrawn.
                this.floorInfo.addCommentItem(result.getComment());
                this.floorInfo.setCommentcount(this.floorInfo.getCommentcount() + 1);
                fragment.refreshFloor(floorInfo, true);
                fragment.onCommentChanged(floorInfo.getPid(), result.getComment());
                break;
            case 10000:
                // With no activity the dialog cannot be shown, and this return also skips
                // handlePublishResult.
                if (fragment.getActivity() == null)
                    return;
                RealNameHelper.showRealNameDialogDefault(fragment.getActivity(), result.getAccounturl());
                break;
            default:
                break;
        }
        // Reached for code 0, for code 10000 when an activity exists, and for every other code.
        fragment.handlePublishResult(result, fromSnap, true);
    }
}

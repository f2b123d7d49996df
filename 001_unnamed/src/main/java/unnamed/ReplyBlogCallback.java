package unnamed;

import android.app.Dialog;

import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogPublisResult;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * The answer to a reply to the thread (a new floor): the editor is cleared and the floors load
 * again from the new one.
 */
public class ReplyBlogCallback extends CircleApi.DialogCallback<BlogPublisResult> {
    public final BaseBlogDetailsFragment fragment;
    public final long tid;
    public final int picCount;
    public final boolean isEdit;

    public ReplyBlogCallback(BaseBlogDetailsFragment fragment, long tid, int picCount, boolean isEdit) {
        this.fragment = fragment;
        this.tid = tid;
        this.picCount = picCount;
        this.isEdit = isEdit;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog((BaseActivity) fragment.getActivity());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.publishing = false;
        fragment.updateEditor();
    }

    @Override
    public void onSuccess(HttpResult<BlogPublisResult> response) {
        if (fragment.isDestroyed()) {
            return;
        }
        BlogPublisResult result = response.body();
        switch (result.getResult()) {
            case 0:
                AnalyticsHelper.trackDetail(StringUtils.valueOf(tid), TrackHelper.EcTypes.REPLY,
                        StringUtils.valueOf(result.getPid()), StringUtils.valueOf(picCount));
                PrefsManager.getForumPrefs().putLong("last_success_publish_time", System.currentTimeMillis());
                fragment.resetAndReply(result.getPid(), 0, null, null);
                break;
            case 10000:
                if (fragment.getActivity() == null) {
                    return;
                }
                RealNameHelper.showRealNameDialogDefault(fragment.getActivity(), result.getAccounturl());
                break;
            default:
                break;
        }
        fragment.handlePublishResult(result, isEdit, false);
    }
}

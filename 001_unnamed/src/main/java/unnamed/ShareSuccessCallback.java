package unnamed;

import android.app.Activity;

import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BaseStateInfo;

/**
 * 分享成功回调处理
 */
public final class ShareSuccessCallback extends TypedCallback<BaseStateInfo> {

    public final BaseActivity activity;
    public final long targetId;

    /**
     * Initialize this callback with an {@link Activity}.
     *
     * @param activity the {@link Activity}
     * @param targetId the id passed back to the activity
     */
    public ShareSuccessCallback(BaseActivity activity, long targetId) {
        this.activity = activity;
        this.targetId = targetId;
    }

    @Override
    public void onSuccess(HttpResult<BaseStateInfo> response) {
        // Logs the credits with a "share succeeded" label. The response body must be non-null.
        PendingStateHelper.logPairs(response.body().getCredits(), "分享成功");
        // The activity may have finished before the response arrives. In that case targetId is not
        // passed back.
        if (activity != null && !activity.isFinishing()) {
            activity.onIntervalTick(targetId);
        }
    }
}

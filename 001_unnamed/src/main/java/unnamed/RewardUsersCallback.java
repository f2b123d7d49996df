package unnamed;

import com.huawei.fans.bean.forum.BlogGradeStateInfo;
import com.huawei.fans.module.forum.activity.BlogRewardUserActivity;

/**
 * The rate log of a floor for the list of raters: the whole list comes at once, so there is no
 * further page.
 */
public class RewardUsersCallback extends TypedCallback<BlogGradeStateInfo> {
    public final BlogRewardUserActivity activity;

    public RewardUsersCallback(BlogRewardUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResult<BlogGradeStateInfo> response) {
        if (activity.isDestroyed()) {
            return;
        }
        BlogGradeStateInfo info = response.body();
        if (info == null || info.getResult() != 0) {
            ToastHelper.showText(info != null ? info.getMsg() : null);
            return;
        }
        BlogRewardUserActivity.setHasMore(activity, false);
        BlogRewardUserActivity.getAdapter(activity).setData(info.getLogs(), info.getRatelogextcredits(), info.getTotalrate());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (!activity.isDestroyed()) {
            BlogRewardUserActivity.getRefreshLayout(activity).setEnableLoadMore(BlogRewardUserActivity.isHasMore(activity));
            BlogRewardUserActivity.finishRefreshAndLoad(activity, BlogRewardUserActivity.getRefreshLayout(activity));
        }
    }
}

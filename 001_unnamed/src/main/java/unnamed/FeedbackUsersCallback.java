package unnamed;

import com.huawei.fans.bean.forum.SpecialStateInfo;
import com.huawei.fans.bean.forum.UserInfo;
import com.huawei.fans.module.forum.activity.BlogFeedBackOnUserActivity;

import java.util.List;

/**
 * A page of the users who voted one way on a thread's feedback: a refresh replaces the list, a
 * further page is added to it; an empty page means there is no more.
 */
public class FeedbackUsersCallback extends TypedCallback<SpecialStateInfo<List<UserInfo>>> {
    public final BlogFeedBackOnUserActivity activity;
    public final int page;
    public final boolean refresh;

    public FeedbackUsersCallback(BlogFeedBackOnUserActivity activity, int page, boolean refresh) {
        this.activity = activity;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(HttpResult<SpecialStateInfo<List<UserInfo>>> response) {
        if (activity.isDestroyed()) {
            return;
        }
        SpecialStateInfo<List<UserInfo>> info = response.body();
        if (info == null || info.getResult() != 0) {
            ToastHelper.showText(info != null ? info.getMsg() : null);
            return;
        }
        List<UserInfo> users = info.getData();
        BlogFeedBackOnUserActivity.setPage(activity, page);
        BlogFeedBackOnUserActivity.setHasMore(activity, !ArrayUtils2.isEmpty(users));
        BlogFeedBackOnUserActivity.getAdapter(activity).setUsers(users, refresh);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (!activity.isDestroyed()) {
            BlogFeedBackOnUserActivity.getRefreshLayout(activity).setEnableLoadMore(BlogFeedBackOnUserActivity.isHasMore(activity));
            BlogFeedBackOnUserActivity.finishRefresh(activity, BlogFeedBackOnUserActivity.getRefreshLayout(activity));
        }
    }
}

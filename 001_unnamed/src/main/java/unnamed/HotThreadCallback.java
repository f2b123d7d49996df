/*
 * Handles the reply to a hot-thread list request for the forum fragment and updates the fragment's
 * fields and views directly. On success it marks hot threads as loaded, caches a non-empty refresh
 * result as JSON under "cache_hot", and passes the list to the adapter while recording the page.
 * On error it shows a toast. On finish it hides the progress layout and stops the refresh layout.
 */
package unnamed;

import android.view.View;

import com.google.gson.Gson;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.ForumBlogRecommend;
import com.huawei.fans.module.forum.fragment.ForumdFragment;

import java.util.List;

public class HotThreadCallback extends CircleApi.DialogCallback<ForumBlogRecommend> {

    public final ForumdFragment forumFragment;
    public final boolean isRefresh;
    public final int pageIndex;

    public HotThreadCallback(ForumdFragment fragment, boolean refresh, int page) {
        this.forumFragment = fragment;
        this.isRefresh = refresh;
        this.pageIndex = page;
    }

    @Override
    public void onError(HttpResult<ForumBlogRecommend> response) {
        // A 403 status gets its own message, and every other failure shows the generic load-more
        // failure text.
        if (response.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.showText(HwFansApplication.getContext().getResources().getString(R.string.msg_load_more_fail));
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        forumFragment.progressLayout.setVisibility(View.GONE);
        forumFragment.stopSmart(forumFragment.refreshLayout);
    }

    @Override
    public void onSuccess(HttpResult<ForumBlogRecommend> response) {
        forumFragment.hotLoaded = true;
        ForumBlogRecommend data = response.body();
        List<BlogItemInfo> threadList = data.getHotthreadlist();
        // Only a refresh writes the cache, and only with a non-empty list, so an empty reply never
        // overwrites threads cached earlier.
        if (isRefresh) {
            //当列表为空时，不缓存数据
            if (threadList != null && !threadList.isEmpty()) {
                //缓存热门帖子数据
                PrefsManager.getCachePrefs().putString("cache_hot", new Gson().toJson(data));
            }
        }

        //列表为空时，不再刷新界面
        if (threadList != null && threadList.isEmpty()) {
            // With an empty list the adapter and the page are left unchanged, and the no-more-data
            // toast appears only on a refresh.
            if (isRefresh) {
                ToastHelper.showText(HwFansApplication.getContext().getResources().getString
                        (R.string.msg_load_more_fail_no_more_data));
            }
        } else {
            forumFragment.mAdapter.addBlogs(threadList, isRefresh);
            // The page advances only in this branch, so after an empty reply it keeps its previous
            // value.
            forumFragment.page = pageIndex;
        }
    }
}

/*
 * Handles the response to a small-video list request for one fragment; the constructor flag says
 * whether it answers a refresh or a further page. On error it shows a toast, stops the refresh
 * indicator and, on a refresh while the fragment is marked user-visible, shows the saved snapshot
 * list instead. On success it stops the loading indicator, saves a refresh body, parses the JSON
 * and then shows the videos, toasts that there is no more data, or swaps the list layouts for the
 * empty image.
 */
package unnamed;

import android.view.View;
import com.huawei.fans.R;
import com.huawei.fans.module.smallvideolist.bean.SmallVideoListBean;
import com.huawei.fans.module.smallvideolist.fragment.SmallVideoListFragment;

public class SmallVideoListCallback extends TypedCallback<String> {
    public final boolean mIsRefresh;
    public final SmallVideoListFragment fragment;

    public SmallVideoListCallback(SmallVideoListFragment smallVideoListFragment, boolean isRefresh) {
        this.fragment = smallVideoListFragment;
        this.mIsRefresh = isRefresh;
    }

    /**
     * A 403 code gets its own message resource. Every other code shows the generic load-error
     * string, looked up through the fragment's host context.
     */
    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        if (response.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.showText(SmallVideoListFragment.getHostContext(this.fragment).getResources().getString(R.string.load_photolist_error));
        }
        SmallVideoListFragment smallVideoListFragment = this.fragment;
        SmallVideoListFragment.stopRefreshing(smallVideoListFragment, SmallVideoListFragment.getRefreshLayout(smallVideoListFragment));
        // Fall back to the cached snapshot on a failed refresh
        if (this.mIsRefresh && SmallVideoListFragment.isUserVisibleFor(this.fragment)) {
            // The visible flag is cleared first, so a repeated failed refresh skips this fallback
            // while the flag stays false.
            SmallVideoListFragment.setUserVisible(this.fragment, false);
            SmallVideoListFragment smallVideoListFragment2 = this.fragment;
            SmallVideoListFragment.showVideoListFor(smallVideoListFragment2, smallVideoListFragment2.parseVideoList(SmallVideoListFragment.getSnapshotBean(smallVideoListFragment2)), true);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        SmallVideoListFragment smallVideoListFragment = this.fragment;
        SmallVideoListFragment.stopLoadingRefresh(smallVideoListFragment, SmallVideoListFragment.getRefreshLayout(smallVideoListFragment));
        // A refresh is saved before any check on the body, so the snapshot holds the last
        // successful first page even if it fails to parse or reports a failure. A further page is
        // not saved, so a failed refresh falls back on the first page.
        if (this.mIsRefresh) {
            CacheUtil.save(SmallVideoListFragment.getHostActivity(this.fragment), "snapshot_project", "snapshot_tab", 2, response.body());
        }
        // Set on every successful response, before the body is checked.
        this.fragment.cache = true;
        SmallVideoListBean smallVideoListBean = JsonUtils.fromJson(response.body(), SmallVideoListBean.class, new JsonUtils.ClassRule[0]);
        // Only a parsed body whose result equals "0000" counts as success.
        if (smallVideoListBean != null && smallVideoListBean.getResult().equals("0000")) {
            // With a null or empty video list, a further page only toasts that there is no more
            // data, while a refresh hides both layouts and shows the empty image.
            if (smallVideoListBean.getVideolist() == null || smallVideoListBean.getVideolist().size() <= 0) {
                if (!this.mIsRefresh) {
                    ToastHelper.show(R.string.no_more_data);
                } else {
                    SmallVideoListFragment.getRefreshLayout(this.fragment).setVisibility(View.GONE);
                    SmallVideoListFragment.getLoadLayout(this.fragment).setVisibility(View.GONE);
                    this.fragment.emptyImage.setVisibility(View.VISIBLE);
                }
            } else if (!this.mIsRefresh) {
                // pageIndex grows only here, when a further page brings videos; empty and failed
                // further pages leave it as it was.
                this.fragment.pageIndex++;
                SmallVideoListFragment smallVideoListFragment2 = this.fragment;
                SmallVideoListFragment.showVideoListFor(smallVideoListFragment2, smallVideoListFragment2.parseVideoList(smallVideoListBean), false);
            } else {
                SmallVideoListFragment smallVideoListFragment3 = this.fragment;
                SmallVideoListFragment.showVideoListFor(smallVideoListFragment3, smallVideoListFragment3.parseVideoList(smallVideoListBean), true);
            }
        } else if (smallVideoListBean == null || !this.mIsRefresh) {
            if (this.mIsRefresh) {
                SmallVideoListFragment.getRefreshLayout(this.fragment).setVisibility(View.GONE);
                SmallVideoListFragment.getLoadLayout(this.fragment).setVisibility(View.GONE);
                this.fragment.emptyImage.setVisibility(View.VISIBLE);
            }
        } else {
            SmallVideoListFragment.getRefreshLayout(this.fragment).setVisibility(View.GONE);
            SmallVideoListFragment.getLoadLayout(this.fragment).setVisibility(View.GONE);
            this.fragment.emptyImage.setVisibility(View.VISIBLE);
        }
    }
}

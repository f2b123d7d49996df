/*
 * Handles the string response of the snapshot discover list request for a
 * SnapShotDiscoverFragment. loadMore, fixed at construction, selects between refresh behaviour and
 * next-page behaviour. A refresh caches the body, replaces the list and shows an empty view when
 * there is no data. A next page advances the page counter, appends, and toasts when nothing more
 * arrives. Both callbacks stop the refresh animation first, and the fragment's state is changed
 * through its static helpers and public fields.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.RecommendBean;
import com.huawei.fans.module.photograph.fragment.SnapShotDiscoverFragment;

public class SnapShotListCallback extends TypedCallback<String> {

    public final SnapShotDiscoverFragment host;

    public final boolean loadMore;

    public SnapShotListCallback(final SnapShotDiscoverFragment target, final boolean loadMore) {
        this.host = target;
        this.loadMore = loadMore;
    }

    @Override
    public void onError(HttpResult<String> result) {
        super.onError(result);
        // 403 is HTTP Forbidden and gets its own message; every other error shows the generic list
        // load error.
        if (result.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.showText(SnapShotDiscoverFragment.contextOf(host).getResources().getString(R.string.load_photolist_error));
        }

        SnapShotDiscoverFragment.finishSmart(host, SnapShotDiscoverFragment.refreshLayoutOf(host));

        // On a refresh that came from the page becoming visible, clears that flag and shows the
        // cached response instead, so the fallback runs once per visible trigger.
        if (loadMore && SnapShotDiscoverFragment.isFromUserVisible(host)) {
            SnapShotDiscoverFragment.setFromUserVisible(host, false);
            SnapShotDiscoverFragment.callApplyData(host, host.convertToParseBeans(SnapShotDiscoverFragment.callGetCommendCache(host)), true);
        }

    }

    @Override
    public void onSuccess(HttpResult<String> result) {
        SnapShotDiscoverFragment.callStopSmart(host, SnapShotDiscoverFragment.refreshLayoutOf(host));
        // loadMore carries requestData's isRefresh: only a first page is cached, so a failed
        // refresh falls back on the first page.
        if (loadMore) {
            CacheUtil.saveCache(SnapShotDiscoverFragment.activityOf(host), "snapshot_project", "snapshot_tab", 2, result.body());
        }
        // Set on any successful response, even one whose body parses to nothing.
        host.cache = true;

        final RecommendBean bean = JsonUtils.fromJson(result.body(), RecommendBean.class);
        // Only result "0000" with a non-empty list reaches callApplyData.
        if (bean != null && bean.getResult().equals("0000")) {
            if (bean.getList() != null && bean.getList().size() > 0) {
                // The page counter moves only when a next page is appended; a refresh leaves it
                // unchanged.
                if (!loadMore) {
                    host.page++;
                }
                SnapShotDiscoverFragment.callApplyData(host, host.convertToParseBeans(bean), loadMore);
            } else if (!loadMore) {
                ToastHelper.show(R.string.no_more_data);
            } else {
                SnapShotDiscoverFragment.refreshLayoutOf(host).setVisibility(View.GONE);
                host.recyclerView.setVisibility(View.GONE);
                host.emptyView.setVisibility(View.VISIBLE);
            }
        } else if (bean != null && loadMore) {
            SnapShotDiscoverFragment.refreshLayoutOf(host).setVisibility(View.GONE);
            host.recyclerView.setVisibility(View.GONE);
            host.emptyView.setVisibility(View.VISIBLE);
            host.emptyView.setText(bean.getResultmsg());
        } else if(loadMore){
            SnapShotDiscoverFragment.refreshLayoutOf(host).setVisibility(View.GONE);
            host.recyclerView.setVisibility(View.GONE);
            host.emptyView.setVisibility(View.VISIBLE);
            host.emptyView.setText("加载失败");
        }
    }
}

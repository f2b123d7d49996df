/*
 * Handles the response of the snapshot recommend list request for a fragment. A failure stops the
 * refresh, shows an error toast and then either rolls back the page index or shows the cached
 * list. A success caches first-page bodies, parses banners and the photo list, and hands the list
 * to the fragment.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.RecommendBean;
import com.huawei.fans.module.photograph.fragment.SnapShotRecommendFragment;

/**
 * 随手拍推荐列表请求回调
 */
public class SnapShotRecommendCallback extends TypedCallback<String> {

    public final SnapShotRecommendFragment fragment;

    /**
     * True when the request fetches a further page; it selects rollback or cache fallback on error
     * and whether the body is cached on success.
     */
    public final boolean loadMore;

    public SnapShotRecommendCallback(SnapShotRecommendFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        Logger5.e("onFailure---"+response.body());
        try {
            // The refresh animation is stopped before anything else, so it ends even if a later
            // step throws.
            SnapShotRecommendFragment.stopSmartOf(fragment, (RefreshLayout) SnapShotRecommendFragment.getRefreshLayout(fragment));
            int code = response.code();
            // A 403 always gets its own message; the generic message needs an attached context.
            if (code == 403) {
                ToastHelper.show(R.string.data_return_403);
            } else if (SnapShotRecommendFragment.getAttachedContext(fragment) != null) {
                ToastHelper.showText(SnapShotRecommendFragment.getResourceContext(fragment).getResources().getString(R.string.load_photolist_error));
            }
            if (loadMore) {
                // Undoes one step of paging; for example, an index of 3 becomes 2.
                fragment.pageIndex -= 1;
            } else {
                // The cache fallback runs only while the loading flag is set, and it clears that
                // flag first so the fallback happens once.
                if (SnapShotRecommendFragment.isLoadingOf(fragment)) {
                    SnapShotRecommendFragment.setLoading(fragment, false);
                    fragment.updateList(fragment.parseRecommend(SnapShotRecommendFragment.loadCachedOf(fragment)), false);
                }
            }
        } catch (Exception e){

        }
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        Logger5.e("推荐 url："+response.body());
        String body = response.body();
        // The raw body of a first page is cached before any parsing happens; a further page is not,
        // so a failed refresh falls back on the first page.
        if (!loadMore) {
            CacheUtil.saveCache(SnapShotRecommendFragment.getActivityOf(fragment), "snapshot_project", "snapshot_tab", 1, body);
        }

        RecommendBean result = JsonUtils.parseJson(body, RecommendBean.class);

        // Set after the first-page cache write, for any page.
        fragment.cache = true;

        // Banners are parsed from each body, further pages included.
        SnapShotRecommendFragment.parseBannersOf(fragment, body);

        fragment.updateList(SnapShotRecommendFragment.parsePhotoListOf(fragment, body), loadMore);
    }
}

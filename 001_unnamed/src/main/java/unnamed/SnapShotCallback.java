/*
 * Handles the snapshot project list request for its owning fragment, with isRefresh telling a
 * first-page load from a later page. onError stops the refresh layout, shows a 403 or generic
 * load-error toast, and on a refresh falls back to the cached JSON. onSuccess re-enables paging,
 * caches and parses the banner on a refresh, then binds either the cached first page or the
 * freshly parsed body.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.photograph.fragment.SnapShotProjectFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class SnapShotCallback extends TypedCallback<String> {
    public final boolean isRefresh;
    public final SnapShotProjectFragment owner;

    public SnapShotCallback(SnapShotProjectFragment owner, boolean isRefresh) {
        this.owner = owner;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onError(HttpResult<String> httpResult) {
        super.onError(httpResult);
        // The refresh animation is stopped before any toast so the layout never stays spinning
        // after an error.
        SnapShotProjectFragment.stopSmartOf(this.owner, SnapShotProjectFragment.getRefreshLayoutOf(this.owner));
        // HTTP 403 has its own message; every other failure uses the generic photo-list error.
        if (httpResult.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.showText(SnapShotProjectFragment.getContextOfFragment(this.owner).getResources().getString(R.string.load_photolist_error));
        }
        // The fallback runs once: hasRequested is cleared before binding, so a second failed
        // refresh finds it false and binds nothing.
        if (this.isRefresh && SnapShotProjectFragment.hasRequestedOf(this.owner)) {
            SnapShotProjectFragment.setHasRequestedOf(this.owner, false);
            SnapShotProjectFragment.bindDataOf(this.owner, SnapShotProjectFragment.loadCachedJsonOf(this.owner), this.isRefresh);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> httpResult) {
        if (SnapShotProjectFragment.getViewPager(this.owner) != null) {
            SnapShotProjectFragment.getViewPager(this.owner).setPagingEnabled(true);
        }
        // A first page is saved before binding because the bind below reads it from the cache, not
        // from the body. A further page is not saved, so a failed refresh falls back on the first
        // page.
        if (this.isRefresh) {
            CacheUtil.saveCache(SnapShotProjectFragment.getContextOf(this.owner), "snapshot_project", "snapshot_tab", 3, httpResult.body());
        }
        // Flags that data has been received; it is set for further pages too, not only for a
        // refresh.
        this.owner.cache = true;
        if (this.isRefresh) {
            SnapShotProjectFragment.parseBannerOf(this.owner, httpResult.body());
        }
        JSONObject page = null;
        try {
            // If parsing fails, page stays null and the bind below still runs with that null.
            page = this.isRefresh ? SnapShotProjectFragment.loadCachedJsonOf(this.owner) : new JSONObject(httpResult.body());
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        SnapShotProjectFragment.bindDataOf(this.owner, page, this.isRefresh);
    }
}

/*
 * Handles the string response of a small-video list request for one fragment; refresh marks a
 * reload rather than a further page. On success it stops the refresh indicator, saves the body of
 * a refresh as a snapshot and passes the parsed list on. On error it shows a toast. If a refresh
 * fails while the fragment's data came from cache, it merges the saved snapshot back in.
 */
package unnamed;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.smallvideolist.fragment.SmallVideoListFragment_new;

public class VideoListCallback extends TypedCallback<String> {
    public final SmallVideoListFragment_new fragment;
    public final boolean           refresh;

    public VideoListCallback(SmallVideoListFragment_new smallvideolistfragment_new, boolean flag)
    {
        fragment = smallvideolistfragment_new;
        refresh = flag;
    }

    @Override
    public void onError(HttpResult<String> httpresult)
    {
        super.onError(httpresult);
        // A 403 gets its own message; any other error shows the generic load error.
        if (httpresult.code() == 403)
        {
            ToastHelper.show(R.string.data_return_403);
        } else
        {
            ToastHelper.showText(HwFansApplication.getContext().getResources().getString(R.string.load_photolist_error));
        }
        fragment.stopSmart(fragment.refreshLayout);
        if (refresh && fragment.isFromCache)
        {
            // isFromCache is cleared before the merge, so a later failed refresh does not merge
            // the snapshot again until the flag is set once more.
            fragment.isFromCache = false;
            SmallVideoListFragment_new.delegateMergeList(fragment, fragment.convertSnapshotBean(SmallVideoListFragment_new.loadSnapshotOf(fragment)), true);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> httpresult)
    {
        fragment.stopSmart(fragment.refreshLayout);
        // The raw body of a refresh is saved before parsing, so it is stored even if parsing throws.
        // A further page is not saved, so a failed refresh falls back on the first page.
        if (refresh)
        {
            CacheUtil.saveSnapshot(fragment.mActivity, "snapshot_project", "snapshot_tab", 2, httpresult.body());
        }
        fragment.cache = true;
        String body = httpresult.body();
        // refresh ^ true is simply !refresh.
        fragment.updateRecommendList(SmallVideoListFragment_new.parseRecommendJsonOf(fragment, httpresult.body()), refresh ^ true);
    }

}

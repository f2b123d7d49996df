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
        if (httpresult.code() == 403)
        {
            ToastHelper.show(R.string.data_return_403);
        } else
        {
            ToastHelper.showText(HwFansApplication.getContext().getResources().getString(R.string.load_photolist_error));
        }
        // The refresh indicator is stopped on every error, before any snapshot fallback.
        SmallVideoListFragment_new.delegateStopRefresh(fragment, (RefreshLayout) SmallVideoListFragment_new.getRefreshLayout(fragment));
        // On a failed refresh while cache loading is set, the flag is cleared and the stored
        // snapshot is merged into the list.
        if (refresh && SmallVideoListFragment_new.isCacheLoading(fragment))
        {
            SmallVideoListFragment_new.setCacheLoading(fragment, false);
            SmallVideoListFragment_new.delegateMergeList(fragment, fragment.convertSnapshotBean(SmallVideoListFragment_new.loadSnapshotOf(fragment)), true);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> httpresult)
    {
        SmallVideoListFragment_new.delegateFinishRefresh(fragment, (RefreshLayout) SmallVideoListFragment_new.getRefreshLayout(fragment));
        // The raw body is saved before parsing, so it is stored even if parsing throws.
        CacheUtil.saveSnapshot(SmallVideoListFragment_new.getHostActivity(fragment), "snapshot_project", "snapshot_tab", 2, httpresult.body());
        fragment.cache = true;
        String body = httpresult.body();
        // refresh ^ true is !refresh.
        fragment.updateRecommendList(SmallVideoListFragment_new.parseRecommendJsonOf(fragment, httpresult.body()), refresh ^ true);
    }

}

package unnamed;

import android.view.View;

import com.google.gson.Gson;
import com.huawei.fans.R;
import com.huawei.fans.bean.forum.ForumPlateRecommend;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.module.forum.fragment.ForumdFragment;

import java.util.List;

/**
 * The forum index's recommended plates (getrecommforum): they fill the plate columns; a refresh with plates
 * is cached for the next start.
 */
public class PlateRecommendCallback extends CircleApi.DialogCallback<ForumPlateRecommend> {

    public final ForumdFragment forumFragment;
    public final boolean isRefresh;

    public PlateRecommendCallback(ForumdFragment fragment, boolean refresh) {
        this.forumFragment = fragment;
        this.isRefresh = refresh;
    }

    @Override
    public void onError(HttpResult<ForumPlateRecommend> response) {
        if (response.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.msg_load_more_fail);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        forumFragment.progressLayout.setVisibility(View.GONE);
        forumFragment.stopSmart(forumFragment.refreshLayout);
    }

    @Override
    public void onSuccess(HttpResult<ForumPlateRecommend> response) {
        forumFragment.plateLoaded = true;
        ForumPlateRecommend data = response.body();
        List<PlateItemInfo> plates = data.getRecommentlist();
        if (isRefresh && plates != null && !plates.isEmpty()) {
            PrefsManager.getCachePrefs().putString(ForumdFragment.PLATES_CACHE_KEY, new Gson().toJson(data));
        }
        forumFragment.mAdapter.setPlateItems(plates);
    }
}

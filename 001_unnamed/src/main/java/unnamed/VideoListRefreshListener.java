package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.smallvideolist.fragment.SmallVideoListFragment_new;

/**
 * Pull-down on the short video list: reloads the first page.
 */
public class VideoListRefreshListener implements EventListener {
    public final SmallVideoListFragment_new fragment;

    public VideoListRefreshListener(SmallVideoListFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        SmallVideoListFragment_new.requestRecommendOf(fragment, true);
    }
}

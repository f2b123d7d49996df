package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.smallvideolist.fragment.SmallVideoListFragment_new;

/**
 * Pull-up on the short video list: loads the next page.
 */
public class VideoListLoadMoreListener implements BaseCallback {
    public final SmallVideoListFragment_new fragment;

    public VideoListLoadMoreListener(SmallVideoListFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        SmallVideoListFragment_new.requestRecommendOf(fragment, false);
    }
}

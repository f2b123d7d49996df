package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsSnapShotFragment;

/**
 * Pulling down a photo event reloads its photos from the first page.
 */
public class SnapRefreshListener implements EventListener {
    public final BlogDetailsSnapShotFragment fragment;

    public SnapRefreshListener(BlogDetailsSnapShotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.pageIndex = 1;
        fragment.loadPosts((int) fragment.getTid(), 1, BlogDetailsSnapShotFragment.mLength, true, false);
    }
}

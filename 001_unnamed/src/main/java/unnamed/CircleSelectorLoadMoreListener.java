package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.forum.activity.publish.SelectorOfCircleFragment;

/**
 * Pull-up on the circle selector: the circles come in one page, so the list is loaded again.
 */
public class CircleSelectorLoadMoreListener implements BaseCallback {
    public final SelectorOfCircleFragment fragment;

    public CircleSelectorLoadMoreListener(SelectorOfCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        CircleApi.getMoreGroup(fragment, fragment.fid, new CircleStateCallback(fragment));
    }
}

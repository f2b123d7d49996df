package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.forum.activity.publish.SelectorOfCircleFragment;

/**
 * Pull-up on the circle selector: the circles come in one page, so the list is loaded again.
 */
public class RefreshListener3 implements BaseCallback {
    public final SelectorOfCircleFragment fragment;

    public RefreshListener3(SelectorOfCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        CircleApi.getMoreGroup(fragment, fragment.fid, new CircleStateCallback(fragment));
    }
}

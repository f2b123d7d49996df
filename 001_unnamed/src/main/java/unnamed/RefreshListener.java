package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.module.circle.fragment.CircleItemFragment;

/**
 * Pull-down on a tab of the circle list: loads its circles again.
 */
public class RefreshListener implements EventListener {
    public final CircleItemFragment fragment;

    public RefreshListener(CircleItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        CircleItemFragment.reload(fragment);
    }
}

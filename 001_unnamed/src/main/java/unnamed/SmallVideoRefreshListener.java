package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.smallvideolist.fragment.SmallVideoListFragment;

public class SmallVideoRefreshListener implements EventListener {
    public final SmallVideoListFragment owner;

    public SmallVideoRefreshListener(SmallVideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        SmallVideoListFragment.requestVideoListFor(owner, true);
    }
}

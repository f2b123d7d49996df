package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.photograph.fragment.SnapShotProjectFragment;

public class SnapShotProjectListener implements EventListener {
    public final SnapShotProjectFragment this$0;

    public SnapShotProjectListener(SnapShotProjectFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Paging is turned off for the refresh only when a pager exists. The request is made
        // either way.
        if (SnapShotProjectFragment.getViewPager(this.this$0) != null) {
            SnapShotProjectFragment.getViewPager(this.this$0).setPagingEnabled(false);
        }
        SnapShotProjectFragment.requestDataOf(this.this$0, true);
    }
}

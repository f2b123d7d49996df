package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.privatebeta.activity.PrivarteBetaFragment;

public class PrivateBetaListener implements EventListener {
    public final PrivarteBetaFragment this$0;

    public PrivateBetaListener(PrivarteBetaFragment this$0) {
        this.this$0 = this$0;
    }

    /**
     * Every refresh trigger reloads the fragment's data, with no condition checked.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        PrivarteBetaFragment.refreshData(this.this$0);
    }
}

/*
 * Turns a pull-to-refresh gesture into a data reload: onRefresh ignores the given layout and calls
 * PrivarteBetaFragment.refreshData on the stored fragment.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.privatebeta.activity.PrivarteBetaFragment;

public class PrivateBetaListener implements EventListener {
    public final PrivarteBetaFragment fragment;

    public PrivateBetaListener(PrivarteBetaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        PrivarteBetaFragment.refreshData(this.fragment);
    }
}

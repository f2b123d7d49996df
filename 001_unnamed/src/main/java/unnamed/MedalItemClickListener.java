/*
 * Forwards a tap on an adapter item to the medal activity, which opens the medal dialog for the
 * tapped position; the adapter and view arguments go unused.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.mine.activity.MineMedalActivity;

public class MedalItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final MineMedalActivity activity;

    public MedalItemClickListener(MineMedalActivity medalActivity) {
        this.activity = medalActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MineMedalActivity.openMedalDialog(activity, position);
    }
}

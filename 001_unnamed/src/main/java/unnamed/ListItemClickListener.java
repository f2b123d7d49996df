package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaListActivity;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaXieyiActivity;
import com.huawei.fans.module.privatebeta.bean.PrivateListBean;

/**
 * The list of betas open for sign-up: a beta not yet joined (join 0) opens its agreement screen,
 * from the row or its sign-up button; joined ones only show their state.
 */
public class ListItemClickListener implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    public final PrivateBetaListActivity activity;

    public ListItemClickListener(PrivateBetaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        open(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        open(position);
    }

    private void open(int position) {
        if (activity.betasList == null || position < 0 || position >= activity.betasList.size()) {
            return;
        }
        PrivateListBean.BetasBean beta = activity.betasList.get(position);
        if (beta.getJoin() == 0) {
            PrivateBetaXieyiActivity.startWithLoginCheck(activity, beta.getName(), beta.getBetaid());
        }
    }
}

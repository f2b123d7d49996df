package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.mine.activity.MineExchangePointsActivity;
import com.huawei.fans.module.mine.bean.MineExchangeDialogBean;

/**
 * An amount in the petal exchange dialog: selects it alone; an amount above the balance (2) cannot
 * be selected.
 */
public class ExchangeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final MineExchangePointsActivity activity;

    public ExchangeItemClickListener(MineExchangePointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MineExchangeDialogBean item = activity.exchange_quantitys.get(position);
        if (item.getIscheck() == 2) {
            return;
        }
        MineExchangePointsActivity.updateItemChecks(activity);
        item.setIscheck(1);
        adapter.notifyDataSetChanged();
    }
}

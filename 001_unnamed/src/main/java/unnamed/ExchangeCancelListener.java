package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.MineExchangePointsActivity;

/**
 * Cancel in the petal exchange dialog: closes it and exchanges nothing.
 */
public class ExchangeCancelListener implements View.OnClickListener {
    public final MineExchangePointsActivity activity;

    public ExchangeCancelListener(MineExchangePointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exchangeDialog.dismiss();
    }
}

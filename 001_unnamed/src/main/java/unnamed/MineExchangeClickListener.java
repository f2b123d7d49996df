/*
 * Handles the confirm button of the points-exchange dialog by reading the quantity marked as
 * checked in the activity's list. If the quantity is valid, it starts a loading state, posts the
 * exchange request and closes the dialog. Otherwise it shows a toast and leaves the dialog open.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.MineExchangePointsActivity;
import com.huawei.fans.module.mine.bean.MineExchangeDialogBean;

public class MineExchangeClickListener implements View.OnClickListener {

    public final MineExchangePointsActivity activity;

    public MineExchangeClickListener(MineExchangePointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, MineApiConstants.EXCHANGE, null);
        int checkNum = 0;
        // If several items are checked, the last one in list order wins. If none is checked, or
        // the checked item's text is 0 or negative, checkNum stays 0 or below and the else branch
        // runs.
        for (MineExchangeDialogBean item : activity.exchange_quantitys) {
            if (item.getIscheck() == 1) {
                checkNum = item.getText();
            }
        }
        // The request is tagged POST_EXCHANGE_PETAL, so the activity's response handling can tell
        // it apart from other requests. The dialog is dismissed only after the request is sent.
        if (checkNum > 0) {
            MineExchangePointsActivity.setLoading(activity, true);
            activity.requestData(MineExchangePointsActivity.getPostUrl(activity, checkNum), MineApiConstants.POST_EXCHANGE_PETAL);
            activity.exchangeDialog.dismiss();
        } else {
            ToastHelper.showText("请选择兑换的数量");
        }
    }
}

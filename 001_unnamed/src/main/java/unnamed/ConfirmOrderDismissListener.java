/*
 * Click handler that closes the confirm-order activity's dialog; that dialog field must be set
 * before any click arrives.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.activity.PetalShopConfirmOrderActivity;

/**
 * 确认订单页，弹框窗口的关闭
 */
public class ConfirmOrderDismissListener implements View.OnClickListener{
    public final PetalShopConfirmOrderActivity activity;

    public ConfirmOrderDismissListener(PetalShopConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}

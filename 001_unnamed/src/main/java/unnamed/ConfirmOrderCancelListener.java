/*
 * Click handler that only dismisses the dialog stored in the confirm-order activity's dialog
 * field; the activity itself stays open.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.activity.PetalShopConfirmOrderActivity;

public class ConfirmOrderCancelListener implements View.OnClickListener {
    public final PetalShopConfirmOrderActivity activity;

    public ConfirmOrderCancelListener(PetalShopConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}

package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.activity.PetalShopEditAddressActivity;

/**
 * Cancel in the leave-address dialog: closes it and stays on the address form.
 */
public class ConfirmCancelListener implements View.OnClickListener {
    public final PetalShopEditAddressActivity activity;

    public ConfirmCancelListener(PetalShopEditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDialog.dismiss();
    }
}

package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.activity.PetalShopConfirmOrderActivity;
import com.huawei.fans.module.petalshop.activity.PetalShopGiftActivity;

/**
 * "Go and see" after an exchange or a raffle entry: opens my gifts and closes the order screen.
 */
public class PetalShopConfirmOrderListener implements View.OnClickListener {
    public final PetalShopConfirmOrderActivity activity;

    public PetalShopConfirmOrderListener(PetalShopConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        PetalShopGiftActivity.start(activity, 0);
        activity.finish();
    }
}

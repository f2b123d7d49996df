package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.activity.PetalShopConfirmOrderActivity;

/**
 * The left button of a bid result: closes it; after a too-low bid ("browse more") the order screen
 * closes too.
 */
public class ResultCancelListener implements View.OnClickListener {
    public final PetalShopConfirmOrderActivity activity;
    public final boolean isUpdate;

    public ResultCancelListener(PetalShopConfirmOrderActivity activity, boolean isUpdate) {
        this.activity = activity;
        this.isUpdate = isUpdate;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        if (isUpdate) {
            activity.finish();
        }
    }
}

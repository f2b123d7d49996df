/*
 * Click listener that dismisses the confirm-order activity's dialog and then finishes the
 * activity, so the dialog is not left showing on a finished activity.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.activity.PetalShopConfirmOrderActivity;

public class DismissAndFinishListener implements View.OnClickListener {

    public final PetalShopConfirmOrderActivity activity;

    public DismissAndFinishListener(final PetalShopConfirmOrderActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        activity.finish();
    }

}

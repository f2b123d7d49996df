/*
 * Click listener that ignores the clicked view and forwards every click to the static submitFrom
 * of the edit-address activity it was built with.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.activity.PetalShopEditAddressActivity;

public class EditAddressSubmitListener implements View.OnClickListener {
    public final PetalShopEditAddressActivity activity;

    public EditAddressSubmitListener(PetalShopEditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PetalShopEditAddressActivity.submitFrom(activity);
    }
}

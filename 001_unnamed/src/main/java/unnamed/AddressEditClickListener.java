/*
 * Forwards a click to PetalShopEditAddressActivity's static closeFrom helper. The helper is called
 * with the activity instance held by this listener.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.activity.PetalShopEditAddressActivity;

public class AddressEditClickListener implements View.OnClickListener {

    /**
     * The outer class's instance.
     */
    public final PetalShopEditAddressActivity activity;

    /**
     * @param activity the outer class instance
     */
    public AddressEditClickListener(PetalShopEditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PetalShopEditAddressActivity.closeFrom(activity);
    }
}

/*
 * Asks the address edit activity to confirm exiting when the view is clicked, through the
 * single-click hook of the debounced base listener.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.activity.PetalShopEditAddressActivity;

public class EditAddressClickListener extends DebouncedClickListener {
    public final PetalShopEditAddressActivity activity;

    public EditAddressClickListener(PetalShopEditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        PetalShopEditAddressActivity.confirmExitFrom(this.activity);
    }
}

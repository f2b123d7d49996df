/*
 * Handles a click on PetalShopTabFragment's raffle dialog according to the goods type: type 1
 * opens the address editor for the fragment's order, type 2 opens the gift screen, and any other
 * type only closes the dialog.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.activity.PetalShopEditAddressActivity;
import com.huawei.fans.module.petalshop.activity.PetalShopGiftActivity;
import com.huawei.fans.module.petalshop.bean.PetalShopRaffleBean;
import com.huawei.fans.module.petalshop.fragment.PetalShopTabFragment;

public class RaffleClickListener implements View.OnClickListener {
    public final PetalShopTabFragment fragment;
    public final PetalShopRaffleBean raffleBean;

    public RaffleClickListener(PetalShopTabFragment fragment, PetalShopRaffleBean raffleBean) {
        this.fragment = fragment;
        this.raffleBean = raffleBean;
    }

    @Override
    public void onClick(View view) {
        // Every branch dismisses raffleDialog, so the dialog closes whatever the type; in the
        // first two cases it closes after the next screen is started.
        switch (raffleBean.getGoods_type()) {
            case 1:
                Logger5.e("auctiontodraw orderId = " + fragment.orderId);
                // Three empty strings and true go with the order id, which is also written to the
                // log just above.
                PetalShopEditAddressActivity.start(PetalShopTabFragment.getHostActivity(fragment), "", "", "", true, fragment.orderId);
                fragment.raffleDialog.dismiss();
                break;
            case 2:
                fragment.startActivity(PetalShopGiftActivity.class);
                fragment.raffleDialog.dismiss();
                break;
            default:
                fragment.raffleDialog.dismiss();
                break;
        }
    }
}

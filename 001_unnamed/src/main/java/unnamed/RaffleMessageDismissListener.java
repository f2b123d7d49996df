/*
 * Dismisses the fragment's raffleDialog on click; the field is read on each click, so it must
 * already be set.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.fragment.PetalShopTabFragment;

public class RaffleMessageDismissListener implements View.OnClickListener {
    public final PetalShopTabFragment fragment;

    public RaffleMessageDismissListener(PetalShopTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.raffleDialog.dismiss();
    }
}

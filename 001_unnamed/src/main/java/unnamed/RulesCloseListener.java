package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.fragment.PetalShopTabFragment;

/**
 * Closes the raffle rules dialog.
 */
public class RulesCloseListener implements View.OnClickListener {
    public final PetalShopTabFragment fragment;

    public RulesCloseListener(PetalShopTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.rulesDialog.dismiss();
    }
}

package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.activity.PetalShopGoodsDetailsActivity;

/**
 * "Browse more" in the not-enough-petals dialog of a goods page: closes the dialog.
 */
public class ExchangeDialogCancelListener implements View.OnClickListener {
    public final PetalShopGoodsDetailsActivity activity;

    public ExchangeDialogCancelListener(PetalShopGoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exchangeDialog.dismiss();
    }
}

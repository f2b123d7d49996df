/*
 * Click handler held by the petal-shop goods detail activity. It opens MineUniversalActivity with
 * a bundle whose "type" entry is "minetask".
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.petalshop.activity.PetalShopGoodsDetailsActivity;

public class MineTaskClickListener implements View.OnClickListener {

    public final PetalShopGoodsDetailsActivity activity;

    public MineTaskClickListener(PetalShopGoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new Bundle is built on each click, so no extras carry over between clicks.
        Bundle bundle = new Bundle();
        bundle.putString("type", "minetask");
        activity.startActivity(MineUniversalActivity.class, bundle);
    }

}

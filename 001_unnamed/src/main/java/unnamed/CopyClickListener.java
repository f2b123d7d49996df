package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.adapter.PetalShopGiftAdapter;
import com.huawei.fans.module.petalshop.bean.PetalShopGiftBean;

/**
 * The copy button of a gift: copies a virtual gift's card code (gtype 2, or a virtual record),
 * otherwise the parcel's tracking number.
 */
public class CopyClickListener implements View.OnClickListener {
    public final PetalShopGiftAdapter adapter;
    public final PetalShopGiftBean item;
    public final int gtype;

    public CopyClickListener(PetalShopGiftAdapter adapter, PetalShopGiftBean item, int gtype) {
        this.adapter = adapter;
        this.item = item;
        this.gtype = gtype;
    }

    @Override
    public void onClick(View view) {
        boolean virtual = gtype == 2 || item.getVirtual() == 1;
        adapter.copyToClipboard(virtual ? item.getMessage() : item.getExpress_number());
    }
}

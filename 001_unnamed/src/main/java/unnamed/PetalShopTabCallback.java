/*
 * Refreshes the shop tab's login header after a login succeeds or fails. On success it also
 * requests data from the fragment's goods list URL with the tag getext.
 */
package unnamed;

import com.huawei.fans.module.petalshop.fragment.PetalShopTabFragment;

public class PetalShopTabCallback implements AccountCallback {

    public final PetalShopTabHolder holder;

    public PetalShopTabCallback(PetalShopTabHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoginFailed(int which) {
        PetalShopTabFragment.refreshLoginHead(holder.fragment);
    }

    @Override
    public void onLoginSuccess() {
        PetalShopTabFragment.refreshLoginHead(holder.fragment);
        String url = PetalShopTabFragment.getGoodsListUrl(holder.fragment);
        holder.fragment.requestData(url, "getext");
    }
}

/*
 * Refreshes the petal shop tab's login header after any login attempt. On success it also requests
 * the goods list.
 */
package unnamed;

import com.huawei.fans.module.petalshop.fragment.PetalShopTabFragment;

public class PetalShopTabListener implements AccountCallback {
    public final PetalShopTabFragment fragment;

    public PetalShopTabListener(PetalShopTabFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLoginFailed(int position) {
        // The failed position is not used; the header is refreshed the same way as on success.
        PetalShopTabFragment.refreshLoginHead(fragment);
    }

    @Override
    public void onLoginSuccess() {
        PetalShopTabFragment.refreshLoginHead(fragment);
        // Data is reloaded only after a successful login, using the fragment's goods list url and
        // the tag "getext".
        fragment.requestData(PetalShopTabFragment.getGoodsListUrl(fragment), "getext");
    }
}

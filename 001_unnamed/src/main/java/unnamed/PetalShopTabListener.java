package unnamed;

import com.huawei.fans.module.petalshop.fragment.PetalShopTabFragment;

public class PetalShopTabListener implements AccountCallback {
    public final PetalShopTabHandler owner;

    public PetalShopTabListener(PetalShopTabHandler owner){
        this.owner = owner;
    }

    @Override
    public void onLoginFailed(int position) {
        // Selecting a page only refreshes the login header.
        PetalShopTabFragment.refreshLoginHead(owner.fragment);
    }

    @Override
    public void onLoginSuccess() {
        PetalShopTabFragment.refreshLoginHead(owner.fragment);
        // Reload also re-requests the raffle data, tagged "getext".
        owner.fragment.requestData(PetalShopTabFragment.getRaffleUrl(owner.fragment), "getext");
    }
}

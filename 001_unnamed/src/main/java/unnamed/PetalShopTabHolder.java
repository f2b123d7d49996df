package unnamed;

import android.animation.ValueAnimator;

import com.huawei.fans.module.petalshop.bean.PetalShopRaffleBean;
import com.huawei.fans.module.petalshop.fragment.PetalShopTabFragment;

/**
 * The petal shop's raffle wheel: a tap asks the server for a draw (after a sign-in when needed);
 * when the wheel stops on the prize, the shop reloads and shows the result.
 */
public class PetalShopTabHolder implements com.huawei.fans.module.petalshop.view.RaffleView.OnLuckPanAnimEndListener {
    /** How long the stopped wheel stays before the result shows (ms). */
    private static final long RESULT_DELAY_MS = 500;

    public final PetalShopTabFragment fragment;
    public PetalShopRaffleBean wonPrize;

    public PetalShopTabHolder(PetalShopTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canStart() {
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginWithListener(new PetalShopTabCallback(this));
            return true;
        }
        // Further taps wait for the draw's reply, which starts the wheel or allows taps again.
        fragment.requestData(PetalShopTabFragment.getDrawUrl(fragment), "auctiontodraw");
        return false;
    }

    @Override
    public void onSpinStart() {
    }

    @Override
    public void onSpinUpdate(ValueAnimator animation) {
    }

    @Override
    public void onPrizeWon(int prizeId, PetalShopRaffleBean raffleBean) {
        wonPrize = raffleBean;
    }

    @Override
    public void onSpinEnd() {
        fragment.raffleView.setClick(true);
        PetalShopTabFragment.postToMain(fragment, new RaffleUpdateTask(this, wonPrize), RESULT_DELAY_MS);
    }
}

package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.huawei.fans.module.petalshop.bean.PetalShopRaffleBean;
import com.huawei.fans.module.petalshop.view.RaffleView;

/**
 * Start and end of the wheel's spin: at the end the next spin starts from the prize's cell, and the
 * listener hears of the prize, then of the end.
 */
public class RaffleAnimatorStateListener extends AnimatorListenerAdapter {
    public final RaffleView raffleView;

    public RaffleAnimatorStateListener(RaffleView raffleView) {
        this.raffleView = raffleView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (raffleView.getOnLuckPanAnimEndListener() != null) {
            raffleView.getOnLuckPanAnimEndListener().onSpinStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        RaffleView.setAnimStart(raffleView, raffleView.luckNum);
        RaffleView.OnLuckPanAnimEndListener listener = raffleView.getOnLuckPanAnimEndListener();
        if (listener == null) {
            return;
        }
        if (raffleView.mData != null && raffleView.luckNum >= 0 && raffleView.luckNum < raffleView.mData.size()) {
            PetalShopRaffleBean prize = raffleView.mData.get(raffleView.luckNum);
            listener.onPrizeWon(prize.getId(), prize);
        }
        listener.onSpinEnd();
    }
}

/*
 * Moves a raffle view along as a ValueAnimator runs. Each frame goes to the view's listener when
 * one is set, and the animated integer sets the view's position.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.huawei.fans.module.petalshop.view.RaffleView;

public class RaffleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final RaffleView raffleView;

    public RaffleAnimatorListener(RaffleView raffleView) {
        this.raffleView = raffleView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (raffleView.getOnLuckPanAnimEndListener() != null) {
            raffleView.getOnLuckPanAnimEndListener().onSpinUpdate(animation);
        }
        // 获取动画进行时的值
        int curValue = (Integer) animation.getAnimatedValue();
        // For non-negative values the position wraps into 0 to 7; for example 19 gives 3.
        raffleView.setPosition(curValue % 8);
    }
}

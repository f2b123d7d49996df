/*
 * Drives MarqueeView's item rotation from animation callbacks. Start raises the view's animating
 * flag. End advances the position, wraps it to 0 past the last item, builds the view for the new
 * item, attaches it if it has no parent, then clears the flag.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.huawei.fans.module.recommend.view.MarqueeView;

public class MarqueeAnimationListener implements Animation.AnimationListener {
    public final MarqueeView marqueeView;

    public MarqueeAnimationListener(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // A start while the flag is still set cancels the incoming animation, so two transitions
        // never overlap.
        if (MarqueeView.isAnimating(marqueeView)) {
            animation.cancel();
        }
        MarqueeView.setAnimating(marqueeView, true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MarqueeView.advancePosition(marqueeView);
        // wrap around to the first item after the last one
        if (MarqueeView.getPosition(marqueeView) >= MarqueeView.getItems(marqueeView).size()) {
            MarqueeView.setPosition(marqueeView, 0);
        }
        View view = MarqueeView.createItemView(marqueeView, MarqueeView.getItems(marqueeView).get(MarqueeView.getPosition(marqueeView)), MarqueeView.getPosition(marqueeView));
        // Android rejects adding a view that already has a parent, so a reused item view is left
        // where it is.
        if (view.getParent() == null) {
            marqueeView.addView(view);
        }
        MarqueeView.setAnimating(marqueeView, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

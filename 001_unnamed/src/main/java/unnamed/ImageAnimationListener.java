package unnamed;

import android.view.animation.Animation;

import com.huawei.fans.base.BaseFragment;

/** The image's scale animation keeps its end state (fillAfter); nothing else is done on its events. */
public class ImageAnimationListener implements Animation.AnimationListener {
    public final BaseFragment fragment;

    public ImageAnimationListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

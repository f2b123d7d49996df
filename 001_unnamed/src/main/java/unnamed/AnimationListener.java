package unnamed;

import android.view.animation.Animation;

import com.huawei.fans.module.photograph.fragment.SnapShotRecommendFragment;

/**
 * The picture zoom of a recommended photo row: once it ends, a video row may start playing again.
 */
public class AnimationListener implements Animation.AnimationListener {
    public final SnapShotRecommendFragment fragment;

    public AnimationListener(SnapShotRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SnapShotRecommendFragment.setRunningVideo(fragment, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package unnamed;

import android.view.animation.Animation;

import com.huawei.fans.module.smallvideolist.fragment.SmallVideoListFragment_new;

/**
 * The cover zoom of a short video row: once it ends, a video row may start playing again.
 */
public class AnimationEndListener implements Animation.AnimationListener {
    public final SmallVideoListFragment_new fragment;

    public AnimationEndListener(SmallVideoListFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.isRunningVideo = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package unnamed;

import android.view.animation.Animation;

import com.huawei.fans.base.BaseActivity;

/** The image's scale animation keeps its end state (fillAfter); nothing else is done on its events. */
public class ScaleAnimationListener implements Animation.AnimationListener {
    public final BaseActivity activity;

    public ScaleAnimationListener(BaseActivity activity) {
        this.activity = activity;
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

package unnamed;

import android.view.animation.Animation;

import com.huawei.fans.MainFragment;

/** The close button has turned back: the publish menu closes. */
public class BackDisAniListener implements Animation.AnimationListener {
    public final MainFragment fragment;

    public BackDisAniListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        DialogUtils.dismissDialog(fragment.addPostDialog, true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package unnamed;

import android.view.animation.Animation;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsSnapShotFragment;

/**
 * The join button of a photo event has turned: the add-post panel opens, its entries sliding in
 * and its close button fading in.
 */
public class JoinAnimationListener implements Animation.AnimationListener {
    public final BlogDetailsSnapShotFragment fragment;

    public JoinAnimationListener(BlogDetailsSnapShotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fragment.addPostDialog == null || fragment.isDestroyed()) {
            return;
        }
        fragment.addPostDialog.show();
        BlogDetailsSnapShotFragment.slideIn(fragment, fragment.publish_layout);
        BlogDetailsSnapShotFragment.fadeIn(fragment, fragment.colose_layout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package unnamed;

import android.view.animation.Animation;

import com.huawei.fans.MainFragment;

/** Once the "+" button has turned, the publish menu comes up with its entries sliding and fading in. */
public class FragmentAnimationListener implements Animation.AnimationListener {
    public final MainFragment fragment;

    public FragmentAnimationListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fragment.getActivity() == null || fragment.addPostDialog == null) {
            return;
        }
        fragment.addPostDialog.show();
        MainFragment.translateInFragmentView(fragment, fragment.publish_layout);
        MainFragment.fadeInFragmentView(fragment, fragment.publish_layout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

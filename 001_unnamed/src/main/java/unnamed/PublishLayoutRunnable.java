/*
 * Runnable that shows a main fragment's post dialog, then slides its publish layout in and fades
 * its close layout in.
 */
package unnamed;

import com.huawei.fans.MainFragment;

public class PublishLayoutRunnable implements Runnable {

    public final FragmentAnimationListener animationListener;

    public PublishLayoutRunnable(FragmentAnimationListener fragmentAnimationListener) {
        this.animationListener = fragmentAnimationListener;
    }

    @Override
    public void run() {
        // Nothing is shown unless the fragment is still added and has a context, so a detached
        // fragment is left alone.
        if (animationListener.fragment.isAdded() && MainFragment.getFragmentContext(animationListener.fragment) != null) {
            animationListener.fragment.addPostDialog.show();
            MainFragment.translateInFragmentView(animationListener.fragment, animationListener.fragment.publish_layout);
            MainFragment.fadeInFragmentView(animationListener.fragment, animationListener.fragment.colose_layout);
        }
    }
}

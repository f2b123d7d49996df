/*
 * Drives the snapshot fragment's exit animation: when it starts, the close layout fades and the
 * publish layout slides out, and when it ends, the add post dialog is dismissed.
 */
package unnamed;

import android.view.animation.Animation;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsSnapShotFragment;

public class SnapShotAnimationListener implements Animation.AnimationListener
{
	public final BlogDetailsSnapShotFragment blogDetailsSnapShotFragment;

	public SnapShotAnimationListener(BlogDetailsSnapShotFragment blogDetailsSnapShotFragment)
	{
		this.blogDetailsSnapShotFragment = blogDetailsSnapShotFragment;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Dismissal waits for the end so the dialog stays visible while the animation runs.
		blogDetailsSnapShotFragment.addPostDialog.dismiss();
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		blogDetailsSnapShotFragment.fadeOutView(blogDetailsSnapShotFragment.colose_layout);
		blogDetailsSnapShotFragment.slideOutView(blogDetailsSnapShotFragment.publish_layout);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}

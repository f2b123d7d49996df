package unnamed;

import android.view.animation.Animation;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsSnapShotFragment;

/**
 * Close transition. On start, the close layout fades and the publish layout slides out. On end,
 * the add-post dialog is dismissed.
 */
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
		// Dismissal waits for the animation end so the views can finish animating.
		BlogDetailsSnapShotFragment.getAddPostDialog(blogDetailsSnapShotFragment).dismiss();
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		BlogDetailsSnapShotFragment.fadeOutView(blogDetailsSnapShotFragment, BlogDetailsSnapShotFragment.getColoseLayout(blogDetailsSnapShotFragment));
		BlogDetailsSnapShotFragment.slideOutView(blogDetailsSnapShotFragment, BlogDetailsSnapShotFragment.getPublishLayout(blogDetailsSnapShotFragment));
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}

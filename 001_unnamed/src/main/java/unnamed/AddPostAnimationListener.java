package unnamed;

import android.view.animation.Animation;

import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

/**
 * The "+" button's turn: when it ends the add-post dialog opens, its parts fade and slide in, and
 * the posting tip is asked for.
 */
public class AddPostAnimationListener implements Animation.AnimationListener {
    public final ForumPlateDetailsActivity activity;

    public AddPostAnimationListener(ForumPlateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.addPostDialog.show();
        ForumPlateDetailsActivity.fadeInView(activity, activity.colose_layout);
        ForumPlateDetailsActivity.slideInView(activity, activity.publish_layout);
        ForumPlateDetailsActivity.requestPostMessage(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package unnamed;

import android.view.animation.Animation;

import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

/** The add-post dialog's close turn: the dialog's parts fade and slide out, and it closes when the turn ends. */
public class ArrowAnimationListener implements Animation.AnimationListener {
    public final ForumPlateDetailsActivity activity;

    public ArrowAnimationListener(ForumPlateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ForumPlateDetailsActivity.fadeOutView(activity, activity.colose_layout);
        ForumPlateDetailsActivity.slideOutView(activity, activity.publish_layout);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.addPostDialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

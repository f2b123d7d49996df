/*
 * Closes the publish menu through an animation. When the animation starts, the close layout fades
 * out and the publish layout translates out. When it ends, the post dialog is dismissed, the close
 * button is hidden and the add-post button is shown again.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.huawei.fans.MainFragment;

public class PublishAnimationListener implements Animation.AnimationListener {
    public final MainFragment owner;

    public PublishAnimationListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.addPostDialog.dismiss();
        this.owner.close_addpost.setVisibility(View.GONE);
        this.owner.add_post.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        MainFragment.fadeOutFragmentView(this.owner, this.owner.colose_layout);
        MainFragment.translateOutFragmentView(this.owner, this.owner.publish_layout);
    }
}

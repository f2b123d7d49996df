/*
 * Routes debounced clicks from a BlogRewardHolder's views to its callback. The reward button calls
 * onRewardClick with null, and the avatars layout calls onAvatarClick with the holder's floor
 * info. Nothing happens when no callback is set or when another view was clicked.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogRewardHolder;

public class BlogRewardClickListener extends DebouncedClickListener {
    public final BlogRewardHolder owner;

    public BlogRewardClickListener(BlogRewardHolder owner2) {
        this.owner = owner2;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == this.owner.rewardButton) {
            if (BlogRewardHolder.getCallback(this.owner) == null) {
                return;
            }
            BlogRewardHolder.getCallback(this.owner).onRewardClick(null);
        } else if (v == this.owner.avatarsLayout) {
            if (BlogRewardHolder.getCallback(this.owner) == null) {
                return;
            }
            BlogRewardHolder.getCallback(this.owner).onAvatarClick(BlogRewardHolder.getBlogFloorInfo(this.owner));
        }
    }
}

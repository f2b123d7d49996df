/*
 * Handles the reply to removing a post from favorites on a blog details fragment. On success it
 * clears the favorite id and flag on the fragment's blog detail, shows a message and refreshes the
 * share count. A nonzero result shows the server message along with a failure string resource.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.SpecialStateInfo;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class RemoveFavoriteCallback extends TypedCallback<SpecialStateInfo> {
    public final BaseBlogDetailsFragment fragment;

    public RemoveFavoriteCallback(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResult<SpecialStateInfo> response) {
        // Results that arrive after the fragment is destroyed are dropped.
        if (fragment.isDestroyed()) {
            return;
        }

        BaseStateInfo stateInfo = response.body();
        if (stateInfo.getResult() != 0) {
            fragment.showErrorMessage(stateInfo.getMsg(), R.string.msg_operation_fail);
        } else {
            // Favorite fields are reset only when the fragment holds a blog detail; the message
            // and the share count refresh happen either way.
            if (BaseBlogDetailsFragment.getBlogDetail(fragment) != null) {
                BaseBlogDetailsFragment.getBlogDetail(fragment).setFavid(0L);
                BaseBlogDetailsFragment.getBlogDetail(fragment).setIsfavorite(false);
            }
            fragment.showErrorMessage(stateInfo.getMsg(), R.string.msg_favor_del_success);
            fragment.refreshShareCount();
        }
    }
}

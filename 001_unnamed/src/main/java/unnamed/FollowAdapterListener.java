package unnamed;

import com.huawei.fans.module.mine.bean.MineFollowBean;
import com.huawei.fans.module.mine.fragment.MineFollowFragment;

/**
 * The follow buttons of the follow list: a user not followed yet is followed at once; unfollowing
 * asks first.
 */
public class FollowAdapterListener implements AdapterCallback {
    public final MineFollowFragment fragment;

    public FollowAdapterListener(MineFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollowClick(int uid, int position) {
        MineFollowBean item = MineFollowFragment.getList(fragment).get(position);
        if (item.getIsfollow() == 0) {
            MineFollowFragment.sendFollowRequest(fragment, MineFollowFragment.getAddFollowUrl(fragment, uid), position, true);
        } else {
            MineFollowFragment.openCancelDialog(fragment, uid, position);
        }
    }
}

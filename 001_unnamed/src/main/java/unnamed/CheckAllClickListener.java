package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.fragment.MineFollowFragment;
import com.huawei.fans.module.mine.fragment.MineRemindFragment;

/**
 * Select-all of the edit bar of the reminders or of the follow list: selects every row while not
 * all are selected, otherwise clears the selection.
 */
public class CheckAllClickListener implements View.OnClickListener {
    public final MineRemindFragment fragment;
    public final MineFollowFragment followFragment;

    public CheckAllClickListener(MineRemindFragment fragment) {
        this.fragment = fragment;
        this.followFragment = null;
    }

    public CheckAllClickListener(MineFollowFragment followFragment) {
        this.fragment = null;
        this.followFragment = followFragment;
    }

    @Override
    public void onClick(View view) {
        if (followFragment != null) {
            MineFollowFragment.setAllChecked(followFragment, MineFollowFragment.isNotAllChecked(followFragment));
        } else {
            MineRemindFragment.setSelectAll(fragment, MineRemindFragment.isAllChecked(fragment));
        }
    }
}

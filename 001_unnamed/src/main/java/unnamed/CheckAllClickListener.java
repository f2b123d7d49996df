package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.fragment.MineRemindFragment;

/**
 * Select-all of the reminders' edit bar: selects every row while not all are selected, otherwise
 * clears the selection.
 */
public class CheckAllClickListener implements View.OnClickListener {
    public final MineRemindFragment fragment;

    public CheckAllClickListener(MineRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MineRemindFragment.setSelectAll(fragment, MineRemindFragment.isAllChecked(fragment));
    }
}

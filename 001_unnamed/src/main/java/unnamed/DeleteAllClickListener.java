package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.fragment.MineMessageFragment;

/**
 * Select-all of the messages' edit footer: selects every conversation while not all are selected,
 * otherwise clears the selection.
 */
public class DeleteAllClickListener implements View.OnClickListener {
    public final MineMessageFragment fragment;

    public DeleteAllClickListener(MineMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MineMessageFragment.checkAll(fragment, MineMessageFragment.isSelectAllPending(fragment));
    }
}

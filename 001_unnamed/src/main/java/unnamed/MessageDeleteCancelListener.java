package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.fragment.MineMessageFragment;

/**
 * Cancel in the delete-conversations dialog: closes it and deletes nothing.
 */
public class MessageDeleteCancelListener implements View.OnClickListener {
    public final MineMessageFragment fragment;

    public MessageDeleteCancelListener(MineMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
    }
}

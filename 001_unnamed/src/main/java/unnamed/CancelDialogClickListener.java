package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.fragment.MineFollowFragment;

/**
 * Cancel in the unfollow dialog: closes it and keeps following.
 */
public class CancelDialogClickListener implements View.OnClickListener {
    public final MineFollowFragment fragment;

    public CancelDialogClickListener(MineFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
    }
}

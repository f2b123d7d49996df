package unnamed;

import android.content.DialogInterface;

import com.huawei.fans.module.mine.fragment.MineAboutFragment;

/**
 * Back on the stop-service dialog: the service goes on, so the switch turns off again.
 */
public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final MineAboutFragment fragment;

    public DialogCancelListener(MineAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        MineAboutFragment.getStopSwitch(fragment).setChecked(false);
    }
}

package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.fragment.MineAboutFragment;

/**
 * Cancel on the stop-service dialog: closes it and turns the switch off again.
 */
public class StopServiceCancelListener implements View.OnClickListener {
    public final MineAboutFragment fragment;

    public StopServiceCancelListener(MineAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.closeDialog(fragment.mDialog);
        MineAboutFragment.getStopSwitch(fragment).setChecked(false);
    }
}

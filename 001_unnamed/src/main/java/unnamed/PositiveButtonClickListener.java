package unnamed;

import android.view.View;

import com.huawei.fans.SaveNetDialogActivity;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;

/**
 * The save-net dialog screen's positive button: keeps the "don't remind" choice, opens the
 * settings page and closes.
 */
public class PositiveButtonClickListener implements View.OnClickListener {

    public final SaveNetDialogActivity activity;

    public PositiveButtonClickListener(SaveNetDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SaveNetDialogActivity.getManager(activity).setNetSwitchTip(activity.noReminderCheck.isChecked());
        activity.startActivity(MineUniversalActivity.newIntentForType(activity, MineApiConstants.MINE_SETTINGS));
        activity.finish();
    }
}

package unnamed;

import android.view.View;

import com.huawei.fans.SaveNetDialogActivity;

/**
 * The save-net dialog screen's negative button: keeps the "don't remind" choice and closes.
 */
public class NegativeButtonClickListener implements View.OnClickListener {

    public final SaveNetDialogActivity activity;

    public NegativeButtonClickListener(SaveNetDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SaveNetDialogActivity.getManager(activity).setNetSwitchTip(activity.noReminderCheck.isChecked());
        activity.finish();
    }
}

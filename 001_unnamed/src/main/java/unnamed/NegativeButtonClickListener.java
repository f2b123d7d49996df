package unnamed;

import android.view.View;

import com.huawei.fans.SaveNetDialogActivity;

/**
 * Refuse on the data-saving prompt: keeps the no-reminder choice and closes the prompt.
 */
public class NegativeButtonClickListener implements View.OnClickListener {
    public final SaveNetDialogActivity activity;

    public NegativeButtonClickListener(SaveNetDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SaveNetDialogActivity.getManager(activity).setNetSwitchTip(activity.noReminderCheck.isChecked());
        activity.finish();
    }
}

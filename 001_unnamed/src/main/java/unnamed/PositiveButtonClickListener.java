package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.fans.SaveNetDialogActivity;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;

/**
 * Accept on the data-saving prompt: keeps the no-reminder choice, opens the data-saving settings
 * and closes the prompt.
 */
public class PositiveButtonClickListener implements View.OnClickListener {
    public final SaveNetDialogActivity activity;

    public PositiveButtonClickListener(SaveNetDialogActivity activity) {
        this.activity = activity;
    }

    /** The settings page of the data-saving mode, startable from any context. */
    public static Intent saveNetSettingsIntent(Context context) {
        Intent intent = new Intent(context, MineUniversalActivity.class);
        intent.putExtra("type", "minesavenet");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onClick(View view) {
        SaveNetDialogActivity.getManager(activity).setNetSwitchTip(activity.noReminderCheck.isChecked());
        activity.startActivity(saveNetSettingsIntent(activity));
        activity.finish();
    }
}

/*
 * On click, shows the activity's share dialog and dismisses its wear dialog. Both dialogs are read
 * from the held activity at click time.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.MineMedalActivity;

public class MedalDialogClickListener implements View.OnClickListener {
    public final MineMedalActivity activity;

    public MedalDialogClickListener(MineMedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.show();
        activity.wearDialog.dismiss();
    }
}

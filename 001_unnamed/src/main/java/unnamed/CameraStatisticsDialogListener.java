/*
 * Dismisses the dialog, stores true under cammera_statistics_state_module in the settings
 * preferences, then calls isReady on the picture selector activity given at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.huawei.fans.module.forum.activity.PictureSelectorActivity;

public class CameraStatisticsDialogListener implements DialogInterface.OnClickListener {
    private final PictureSelectorActivity activity;

    public CameraStatisticsDialogListener(PictureSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The flag is written before isReady runs, so the stored value is already set when the
        // activity continues.
        SharedPrefsHelper.putBoolean2(SharedPrefsHelper.getMySettingsPrefs(), "cammera_statistics_state_module", true);
        activity.isReady();
    }
}

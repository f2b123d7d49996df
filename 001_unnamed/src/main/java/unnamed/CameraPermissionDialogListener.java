package unnamed;

import android.content.DialogInterface;

import com.huawei.fans.module.mine.activity.PrivateMessagePictureSelectorActivity;

public class CameraPermissionDialogListener implements DialogInterface.OnClickListener {

    public final PrivateMessagePictureSelectorActivity activity;

    public CameraPermissionDialogListener(PrivateMessagePictureSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        // The flag is stored before the camera opens, so it is already true even if opening the
        // camera throws.
        SharedPrefsHelper.putBoolean2(SharedPrefsHelper.getMySettingsPrefs(), MineApiConstants.ModuleNames.CAMMERA_STATISTICS_STATE_MODULE, true);
        activity.isReady();
    }
}

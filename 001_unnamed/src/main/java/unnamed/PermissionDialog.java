package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.huawei.fans.R;

/**
 * Tells which of the given permissions the app still needs; the positive button opens the app's
 * settings page (after settingsListener, if any), the negative one runs cancelListener.
 */
public class PermissionDialog {

    public static Dialog create(Activity activity, String[] permissions,
            DialogInterface.OnClickListener settingsListener, DialogInterface.OnClickListener cancelListener) {
        StringBuilder description = new StringBuilder();
        for (int i = 0; permissions != null && i < permissions.length; i++) {
            String item = null;
            if (Manifest.permission.GET_ACCOUNTS.equalsIgnoreCase(permissions[i])) {
                item = activity.getString(R.string.get_accounts_permission);
            } else if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permissions[i])) {
                item = activity.getString(R.string.read_phone_state_permission);
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equalsIgnoreCase(permissions[i])
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(permissions[i])) {
                item = activity.getString(R.string.read_write_external_storage_permission);
            }
            if (item != null && description.indexOf(item) == -1) {
                description.append(".").append(item).append("\n");
            }
        }
        Dialog dialog = new AlertDialog.Builder(activity)
                .setMessage(String.format(activity.getString(R.string.required_permission_tips), description.toString()))
                .setPositiveButton(R.string.settings_app_permissions, new AppSettingsClickListener(settingsListener, activity))
                .setNegativeButton(R.string.cancel, cancelListener)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}

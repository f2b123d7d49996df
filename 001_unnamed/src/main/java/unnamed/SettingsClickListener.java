/*
 * Dialog button handler that closes the dialog and opens the system's application-details settings
 * screen for this app.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.huawei.fans.permission.RequestPermissionsActivity;

public class SettingsClickListener implements DialogInterface.OnClickListener {

    public final RequestPermissionsActivity activity;

    public SettingsClickListener(RequestPermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which) {
        dialog.dismiss();
        // Set on the activity before startActivity, so the flag is already in place before any of
        // the activity's lifecycle callbacks that follow the launch.
        activity.fromAppSettings = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens this app's details screen, where its permissions are granted.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }
}

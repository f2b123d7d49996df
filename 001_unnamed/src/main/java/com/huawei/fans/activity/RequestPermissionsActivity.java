/*
 * Supplies the permission-tip dialog for RequestPermissionsActivityBase: it turns the
 * still-missing permissions from getNeedPermissionList into one text line each, fills them into a
 * message, and offers a settings button and a cancel button; back also leaves. It returns null
 * when nothing is missing.
 */
package com.huawei.fans.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;

import com.huawei.fans.R;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.tep.framework.plugin.RequestPermissionsActivityBase;

import java.util.ArrayList;

public class RequestPermissionsActivity extends RequestPermissionsActivityBase {
    @Override
    protected Dialog showPermissionTips() {
        FansLog.e("showPermissionTips");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.fans_guide_tip);

        // An empty list skips building the dialog entirely and null is returned.
        ArrayList<String> unsatisfiedPermissions = getNeedPermissionList();

        if (unsatisfiedPermissions.size() > 0) {
            StringBuffer sb = new StringBuffer();

            // Only accounts, phone state and the two storage permissions produce text; any other
            // permission adds nothing, so READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE and
            // GET_ACCOUNTS give two lines, storage then accounts.
            for (String permission : unsatisfiedPermissions) {
                if (android.Manifest.permission.GET_ACCOUNTS.equalsIgnoreCase(permission)) {
                    sb.append(".").append(getString(R.string.get_accounts_permission)).append("\n");
                } else if (android.Manifest.permission.READ_PHONE_STATE
                        .equalsIgnoreCase(permission)) {
                    sb.append(".").append(getString(R.string.read_phone_state_permission)).append(
                            "\n");
                } else if (android.Manifest.permission.READ_EXTERNAL_STORAGE
                        .equalsIgnoreCase(permission)
                        || android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                .equalsIgnoreCase(permission)) {
                    String permissionText = getString(R.string.read_write_external_storage_permission);
                    if (sb.indexOf(permissionText) == -1) {
                        // 读写存储权限对应同一个字符串，已添加过时不再重复添加
                        sb.append(".").append(permissionText).append("\n");
                    }
                }
            }

            // The built list, each entry prefixed with a dot and ended with a newline, is
            // formatted into the required_permission_tips string.
            String message = String.format(getString(R.string.required_permission_tips), sb.toString());

            builder.setMessage(message);

            builder.setPositiveButton(R.string.settings_app_permissions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Sets the base class's needShowPermissionDialogWhenOnResume flag before
                    // opening the system app-details screen for the app's own package.
                    needShowPermissionDialogWhenOnResume = true;
                    Intent appDetailsSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri smsToUri = Uri.fromParts("package", "com.huawei.fans", null);
                    appDetailsSettings.setData(smsToUri);
                    startActivity(appDetailsSettings);
                }
            });

            // Both cancel and back end the activity, not just the dialog.
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });

            Dialog dialog = builder.create();
            // Outside touches cannot close the dialog, and the key listener handles only back;
            // other keys return false so default handling still applies.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        finish();
                        return true;
                    } else {
                        return false; // 默认返回 false
                    }

                }
            });
            return dialog;
        } else {
            return null;
        }
    }
}

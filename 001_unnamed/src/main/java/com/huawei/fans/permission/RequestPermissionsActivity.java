/*
 * Builds the dialog that the base permission screen shows while requested permissions are still
 * denied. It writes one localized line for each kind of denied permission, fills those lines into
 * a tips template, and offers a settings button and a cancel button, each handled by its own
 * listener. When nothing is denied it returns null, so the base shows no dialog.
 */
package com.huawei.fans.permission;

import android.app.AlertDialog;
import android.app.Dialog;

import com.huawei.fans.R;

import java.util.ArrayList;

import unnamed.SettingsClickListener;
import unnamed.PermissionTipsCancelListener;
import unnamed.KeyListener;
import unnamed.Logger;

/**
 * Activity for requesting permission.
 */

public class RequestPermissionsActivity extends RequestPermissionsActivityBase {
    @Override
    public Dialog createPermissionDialog() {
        Logger.e("showPermissionTips");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.fans_guide_tip);
        ArrayList<String> permissions = getDeniedPermissions();

        if (permissions.size() <= 0) {
            return null;
        }

        String permissionDescriptionItem = "";
        StringBuffer permissionDescription = new StringBuffer();
        // Only account, phone-state and storage permissions add a line, and other denied
        // permissions leave the text unchanged. Each line is a dot, the localized description and
        // a newline.
        for (String permission : permissions) {
            if (android.Manifest.permission.GET_ACCOUNTS.equalsIgnoreCase(permission)) {
                permissionDescriptionItem =
                        "." + getString(R.string.get_accounts_permission) + "\n";
                permissionDescription.append(permissionDescriptionItem);
            } else if (android.Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permission)) {
                permissionDescriptionItem =
                        "." + getString(R.string.read_phone_state_permission) + "\n";
                permissionDescription.append(permissionDescriptionItem);
            } else if (android.Manifest.permission.READ_EXTERNAL_STORAGE
                    .equalsIgnoreCase(permission)
                    || android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    .equalsIgnoreCase(permission)) {
                permissionDescriptionItem =
                        getString(R.string.read_write_external_storage_permission);

                // Read and write storage share one description, so this check adds it once. If
                // both are denied, the text still holds a single storage line.
                if (permissionDescription.indexOf(permissionDescriptionItem) == -1) {
                    permissionDescriptionItem = "." + permissionDescriptionItem + "\n";
                    permissionDescription.append(permissionDescriptionItem);
                }
            }
        }

        String message =
                String.format(getString(R.string.required_permission_tips), permissionDescription.toString());
        builder.setMessage(message);

        // Add the buttons
        builder.setPositiveButton(
                R.string.settings_app_permissions, new SettingsClickListener(this));
        builder.setNegativeButton(R.string.cancel, new PermissionTipsCancelListener(this));
        // Create the AlertDialog
        Dialog dialog = builder.create();
        // A touch outside the dialog cannot dismiss it. Key events go to KeyListener with this
        // activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new KeyListener(this));
        return dialog;
    }
}

/*
 * Runs a permission-request screen, started by an intent that carries the permissions to ask for
 * and, optionally, the intent of the screen to return to. Static helpers check the grants and, if
 * any is missing, launch this screen through a package-scoped action. On a fresh create it asks
 * the system for the missing permissions, and the result either restarts the previous intent or
 * shows a dialog built by the subclass. Every onResume rechecks the denied set, so once all are
 * granted the screen forwards and finishes. The dialog is dismissed in onDestroy.
 */
package com.huawei.fans.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.huawei.fans.base.BaseStatisticsActivity;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.Logger;
import unnamed.ScreenUtils;

/**
 * Request Permission Activity Base Class.
 */

public abstract class RequestPermissionsActivityBase extends BaseStatisticsActivity {
    public static final String ACTION_REQUEST_PERMISSIONS = "huawei.intent.action.request.permissions";
    public static final String EXTRA_PREVIOUS_INTENT = "previous_intent";
    public static final String EXTRA_REQUIRED_PERMISSIONS = "required_permissions";
    /**
     * requestPermissionsIfNeeded passes this. An empty array returns true before any check, so
     * that path never launches this screen.
     */
    public static final String[] EMPTY_PERMISSIONS = new String[]{};
    public static final int REQUEST_CODE_PERMISSIONS = 1;
    /**
     * Runtime permissions apply from this API level. Below it the helpers report everything as
     * granted and the denied list stays empty.
     */
    public static final int MARSHMALLOW_API_LEVEL = 23;

    public Dialog permissionDialog = null;
    public Intent previousIntent = null;
    // Set when the activity is restored from a saved state.
    public boolean fromAppSettings = false;
    public String[] requestedPermissions = null;

    /**
     * Returns true below API 23, for a null or empty array, or after it launches this screen and
     * finishes the caller. It returns false only when every permission is already granted. The
     * caller's own intent is sent as the previous intent so that it can be restarted once
     * permissions are granted.
     */
    public static boolean startPermissionActivity(Activity activity, String[] permissions) {
        Logger.e("RequestPermissionsActivity startPermissionActivity1");
        if (Build.VERSION.SDK_INT < MARSHMALLOW_API_LEVEL) {
            return true;
        }
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        if (!hasAllPermissions(activity, permissions)) {
            Intent intent = new Intent(ACTION_REQUEST_PERMISSIONS);
            intent.setPackage(activity.getPackageName());
            intent.putExtra(EXTRA_REQUIRED_PERMISSIONS, permissions);
            intent.putExtra(EXTRA_PREVIOUS_INTENT, activity.getIntent());
            activity.startActivity(intent);
            activity.finish();
            return true;
        }
        return false;
    }

    public static boolean hasAllPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT < MARSHMALLOW_API_LEVEL) {
            return true;
        }
        // Any exception during the check counts as all granted. A null array ends up here too,
        // because iterating it throws, so it also yields true.
        try {
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    /**
     * Variant for a context that need not be an activity. It sets FLAG_ACTIVITY_NEW_TASK, which
     * starting from such a context requires. It adds no previous intent, so after granting this
     * screen only finishes.
     */
    public static boolean startPermissionActivityFromContext(Context context, String[] permissions) {
        Logger.e("RequestPermissionsActivity startPermissionActivity2");
        if (Build.VERSION.SDK_INT < MARSHMALLOW_API_LEVEL) {
            return true;
        }
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        if (!hasAllPermissions(context, permissions)) {
            Intent intent = new Intent(ACTION_REQUEST_PERMISSIONS);
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_REQUIRED_PERMISSIONS, permissions);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Every branch returns true without launching anything: directly below API 23 or in the
     * system-app case with device-id support, and otherwise through startPermissionActivity with
     * the empty array.
     */
    public static boolean requestPermissionsIfNeeded(Activity activity) {
        Logger.e("RequestPermissionsActivity startPermissionActivity");
        if (Build.VERSION.SDK_INT < MARSHMALLOW_API_LEVEL) {
            return true;
        }
        if (ScreenUtils.isSystemApp(activity, "com.huawei.fans")) {
            if (ScreenUtils.supportsDeviceIdAccess()) {
                return true;
            } else {
                return startPermissionActivity(activity, EMPTY_PERMISSIONS);
            }
        }
        return startPermissionActivity(activity, EMPTY_PERMISSIONS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.e("RequestPermissionsActivity onCreate savedInstanceState " + savedInstanceState);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        previousIntent = intent.getParcelableExtra(EXTRA_PREVIOUS_INTENT);
        Logger.e("RequestPermissionsActivity onCreate mPreviousActivityIntent " + previousIntent);
        requestedPermissions = intent.getStringArrayExtra(EXTRA_REQUIRED_PERMISSIONS);
        // With no permissions to ask for, the screen closes at once.
        if (requestedPermissions == null || requestedPermissions.length == 0) {
            finish();
            return;
        }
        Logger.e("RequestPermissionsActivity onCreate requestedPermissions " + requestedPermissions.length);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
        // Only a fresh start asks the system. After recreation the flag makes the next onResume
        // show the dialog instead, if anything is still denied and no earlier result arrived.
        if (savedInstanceState == null) {
            requestMissingPermissions();
        } else {
            fromAppSettings = true;
        }
    }

    @Override
    public void onResume() {
        Logger.log("RequestPermissionsActivity onResume");

        if (getDeniedPermissions().size() > 0) {
            Logger.log(
                    "RequestPermissionsActivity has denied permissions isEventFromAppSettings "
                            + fromAppSettings);
            // When something is still denied and the flag is not set, nothing is shown here and
            // the request result decides what happens. The flag is cleared before showing, so a
            // later resume does not reopen the dialog.
            if (fromAppSettings) {
                fromAppSettings = false;
                showPermissionDialog();
            }
        } else {
            Logger.log("RequestPermissionsActivity has no denied permissions isEventFromAppSettings "
                    + fromAppSettings);
            // Once every requested permission is granted at resume time, the screen forwards to
            // the saved intent and finishes.
            returnToPreviousActivity();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.e("RequestPermissionsActivity onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Logger.e("RequestPermissionsActivity onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Logger.e("RequestPermissionsActivity onDestroy");
        dismissPermissionDialog();
        super.onDestroy();
    }

    /**
     * Does nothing when there is no dialog or it is not showing. The reference is cleared only
     * after a dismiss, and a dismiss exception is logged, not rethrown.
     */
    public void dismissPermissionDialog() {
        try {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();

                permissionDialog = null;
            }
        } catch (Exception e) {
            Logger.e("dismiss ChangeLog dialog error:" + e.toString());
        }
    }

    public String[] getRequestedPermissions() {
        return requestedPermissions;
    }

    /**
     * Below API 23 the list is empty, which makes onResume forward at once. Entries keep the order
     * of the requested array.
     */
    public ArrayList<String> getDeniedPermissions() {
        ArrayList<String> deniedPermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < MARSHMALLOW_API_LEVEL) {
            return deniedPermissions;
        }
        for (String permission : getRequiredPermissions()) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * Returns the same array as getRequestedPermissions. Both read the extra that onCreate stored.
     */
    public String[] getRequiredPermissions() {
        return requestedPermissions;
    }

    public boolean hasPreviousIntent() {
        return previousIntent != null;
    }

    /**
     * Asks only for permissions not yet granted, where 0 is PERMISSION_GRANTED. If none are
     * missing it forwards without a prompt. Otherwise the answer arrives in
     * onRequestPermissionsResult.
     */
    @SuppressLint("NewApi")
    public void requestMissingPermissions() {
        Logger.e("RequestPermissionsActivity requestPermissionsReally");
        ArrayList<String> permissions = new ArrayList<>();

        for (String permission : getRequestedPermissions()) {
            if (checkSelfPermission(permission) != 0) {
                permissions.add(permission);
            }
        }

        if (permissions.size() == 0) {
            returnToPreviousActivity();
        } else {
            Logger.e("RequestPermissionsActivity requestPermissionsReally requestPermissions");
            this.requestPermissions(
                    permissions.toArray(new String[permissions.size()]), REQUEST_CODE_PERMISSIONS);
        }
    }

    /**
     * Restarts the saved intent, when there is one, and suppresses the transition. It always
     * finishes this screen.
     */
    private void returnToPreviousActivity() {
        if (hasPreviousIntent()) {
            // setFlags replaces any flags the saved intent carried with the no-animation flag
            // alone.
            previousIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(previousIntent);
        }

        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Returns the dialog to show, or null to show nothing.
     */
    public abstract Dialog createPermissionDialog();

    public void showPermissionDialog() {
        Logger.e("showPermissionDialog");
        try {
            // The shown dialog is dismissed and a new one is built on each call; a null result
            // shows nothing.
            dismissPermissionDialog();
            permissionDialog = createPermissionDialog();
            if (permissionDialog != null && !permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        } catch (Exception e) {
            Logger.e("open ChangeLog dialog error:" + e.toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Clearing the flag keeps a following onResume from showing a second dialog.
        fromAppSettings = false;
        // An empty result, which the system delivers when the request is interrupted, counts as a
        // denial and shows the dialog.
        if (permissions == null || permissions.length <= 0
                || !areRequestedPermissionsGranted(permissions, grantResults)) {
            showPermissionDialog();
        } else {
            returnToPreviousActivity();
        }
    }

    public boolean isPermissionRequested(String permission) {
        return Arrays.asList(getRequiredPermissions()).contains(permission);
    }

    /**
     * Only denials of permissions in the required list count. For example, results GRANTED and
     * DENIED for A and B give false if B was requested and true otherwise. grantResults must be at
     * least as long as permissions.
     */
    public boolean areRequestedPermissionsGranted(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (isPermissionRequested(permissions[i])) {
                    return false;
                }
            }
        }
        return true;
    }

}

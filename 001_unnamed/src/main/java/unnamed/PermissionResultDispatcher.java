/*
 * Runnable that reports the current grant state of each requested permission to the activity as if
 * a permission request had completed: it queries PackageManager once per name, then calls the
 * activity's onRequestPermissionsResult with the same request code and array.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public final class PermissionResultDispatcher implements Runnable {
    public final String[] permissions;
    public final Activity activity;
    public final int requestCode;

    public PermissionResultDispatcher(String[] permissions, Activity activity,
                               int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * The activity must implement OnRequestPermissionsResultCallback, or the final cast throws
     * ClassCastException; an empty permissions array delivers an empty result array.
     */
    @Override
    public void run() {
        // Get result
        final int[] grantResults = new int[permissions.length];

        final PackageManager packageManager = activity.getPackageManager();
        final String packageName = activity.getPackageName();

        final int permissionCount = permissions.length;

        // grantResults keeps the order of permissions, each entry PERMISSION_GRANTED or
        // PERMISSION_DENIED.
        for (int i = 0; i < permissionCount; i++) {
            grantResults[i] = packageManager.checkPermission(permissions[i],
                    packageName);
        }

        // Deliver the results to the activity
        ((ActivityCompat.OnRequestPermissionsResultCallback) activity)
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

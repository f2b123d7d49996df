/*
 * Checks and requests runtime permissions for an Activity. checkPermissions sorts each permission
 * into granted, needing a rationale, or denied, and the other helpers decide from those three
 * arrays: hasDeniedPermissions reports whether anything is not granted, and
 * requestPermissionsIfNeeded asks for one group per call. allGranted reads the arrays handed back
 * to a permission-result callback, and the get methods supply fixed sets of permission names.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    public static final int DEFAULT_REQUEST_CODE = 1;
    public static final int SECONDARY_REQUEST_CODE = 2;

    /**
     * Holds the three groups built by checkPermissions in final fields; each checked name goes
     * into exactly one group, and a group with no entries is an empty array.
     */
    public static class PermissionResult {
        public final String[] denied;
        public final String[] granted;
        public final String[] needRationale;

        public PermissionResult(String[] grantedPermissions, String[] deniedPermissions, String[] rationalePermissions) {
            this.granted = grantedPermissions;
            this.denied = deniedPermissions;
            this.needRationale = rationalePermissions;
        }
    }

    public static boolean allGranted(@NonNull String[] strArr, @NonNull int[] iArr) {
        // Iterates to the longer length so that a length mismatch fails. Example: two names with
        // one result reach index 1 past the results and return false, while two empty arrays
        // return true. A result of 0 means granted.
        int iMax = Math.max(strArr.length, iArr.length);
        for (int i = 0; i < iMax; i++) {
            if (i >= strArr.length || i >= iArr.length || iArr[i] != 0) {
                return false;
            }
        }
        return true;
    }

    public static final String[] getInstallPermissions() {
        if (Build.VERSION.SDK_INT >= 21) {
            return new String[]{"android.permission.INSTALL_PACKAGES"};
        }
        return new String[]{"android.permission.INSTALL_PACKAGES"};
    }

    public static final String[] getNoPermissions() {
        return new String[0];
    }

    public static final String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT >= 16) {
            return new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        }
        return new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    public static boolean hasDeniedPermissions(Activity activity, String[] permissions) {
        if (permissions == null) {
            return false;
        }
        PermissionResult permissionsResult = checkPermissions(activity, permissions);
        // True when any permission is in the denied or rationale group; a null array returns false
        // before any check is made.
        return (ArrayUtils2.isEmpty6(permissionsResult.denied) && ArrayUtils2.isEmpty6(permissionsResult.needRationale)) ? false : true;
    }

    public static PermissionResult checkPermissions(Activity activity, String[] permissions) {
        List granted = new ArrayList();
        List denied = new ArrayList();
        List needRationale = new ArrayList();
        if (!ArrayUtils2.isEmpty6(permissions)) {
            for (String permission : permissions) {
                // Starts at -1 so that a check which throws is logged and then counted as not
                // granted.
                int iCheckSelfPermission = -1;
                try {
                    iCheckSelfPermission = ContextCompat.checkSelfPermission(activity, permission);
                } catch (RuntimeException e) {
                    Logger5.Errors.log(e);
                }
                if (iCheckSelfPermission != 0) {
                    // A refused permission goes to needRationale when the platform wants an
                    // explanation shown, otherwise to denied, which also covers permissions never
                    // requested before.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        needRationale.add(permission);
                    } else {
                        denied.add(permission);
                    }
                } else {
                    granted.add(permission);
                }
            }
        }
        return new PermissionResult((String[]) granted.toArray(new String[0]), (String[]) denied.toArray(new String[0]), (String[]) needRationale.toArray(new String[0]));
    }

    // Returns 0 when all permissions are granted, -1 after a request has been issued.
    public static int requestPermissionsIfNeeded(Activity activity, String[] permissions, int requestCode) {
        PermissionResult permissionsResultCheckPermissions = checkPermissions(activity, permissions);
        if (ArrayUtils2.isEmpty6(permissionsResultCheckPermissions.denied) && ArrayUtils2.isEmpty6(permissionsResultCheckPermissions.needRationale)) {
            return 0;
        }
        // Denied permissions are requested first; the rationale group is requested only in a call
        // where nothing is denied, so with both groups present only the denied ones are asked for
        // this time.
        if (!ArrayUtils2.isEmpty6(permissionsResultCheckPermissions.denied)) {
            ActivityCompat.requestPermissions(activity, permissionsResultCheckPermissions.denied, requestCode);
            return -1;
        }
        ActivityCompat.requestPermissions(activity, permissionsResultCheckPermissions.needRationale, requestCode);
        return -1;
    }

    public static int requestPermissions(Activity activity, String[] permissions) {
        // Uses request code 1, the value of DEFAULT_REQUEST_CODE.
        return requestPermissionsIfNeeded(activity, permissions, 1);
    }
}

/*
 * Checks a permission in two stages: the ordinary grant through Context.checkPermission, then,
 * when the permission maps to an app op, a further check for a package. The three entry points
 * differ only in which pid, uid and package they pass to checkPermission.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PermissionUtils {

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Marker {
    }

    // The permission itself is granted, but its app op is not allowed
    public static final int PERMISSION_APP_OP_DENIED = -2;

    public static final int PERMISSION_DENIED = -1;
    public static final int PERMISSION_GRANTED = 0;

    public static int checkCallingOrSelfPermission(@NonNull Context context, @NonNull String permission) {
        // The package name is known only when the call comes from this process. Otherwise it stays
        // null, and checkPermission looks it up from the uid.
        final String pkgName = Binder.getCallingPid() == Process.myPid() ? context.getPackageName() : null;
        return checkPermission(context, permission, Binder.getCallingPid(),
                Binder.getCallingUid(), pkgName);
    }

    public static int checkCallingPermission(@NonNull Context context, @NonNull String permission, @Nullable String packageName) {
        // Outside an incoming Binder call, the calling pid equals this process, so the check is
        // refused rather than made against ourselves.
        if (Binder.getCallingPid() == Process.myPid()) {
            return PackageManager.PERMISSION_DENIED;
        }

        return checkPermission(context, permission, Binder.getCallingPid(), Binder.getCallingUid(), packageName);
    }

    public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        return checkPermission(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
    }

    public static int checkPermission(@NonNull Context context, @NonNull String permission,
                                      int pid, int uid, @Nullable String packageName) {
        // A plain denial ends the check here, so the app op is consulted only for a granted
        // permission.
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        String op = AppOpsManagerCompat.permissionToOp(permission);
        // A permission with no app op is fully decided by the first check.
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        } else if (packageName == null) {
            String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
            if (packageNames == null || packageNames.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            // When the uid has several packages, only the first one is checked.
            packageName = packageNames[0];
        }

        // A nonzero result yields -2, which callers can tell apart from a plain -1 denial.
        if (AppOpsManagerCompat.i(context, op, packageName) != 0) {
            return PERMISSION_APP_OP_DENIED;
        }
        return PackageManager.PERMISSION_GRANTED;
    }
}

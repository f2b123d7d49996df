/*
 * Reports whether the app holds a runtime permission. Below API 23 every permission counts as
 * granted.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

@TargetApi(23)
public final class PermissionUtils2 {
  public static boolean isAboveMarshmallow() {
    return Build.VERSION.SDK_INT >= 23;
  }

  public static boolean hasPermission(String permission) {
    if (!isAboveMarshmallow()) {
      return true;
    }

    // A null or empty permission name is reported as not granted.
    if (TextUtils.isEmpty(permission)) {
      return false;
    }

    int checkResult = ContextHolder.getContext().checkSelfPermission(permission);
    return checkResult == PackageManager.PERMISSION_GRANTED;
  }
}

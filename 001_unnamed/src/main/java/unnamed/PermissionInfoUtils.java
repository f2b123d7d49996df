/*
 * Reads a PermissionInfo's base protection level and its remaining flags on any API level. From P
 * on it calls the dedicated getters; before that it splits the single protectionLevel field with
 * PROTECTION_MASK_BASE.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.pm.PermissionInfo;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PermissionInfoUtils {

    /**
     * Android 9.0 之前，protectionLevel 属性使用 bitmap 变量来表示的，现在使用单独的属性表示
     *
     * @return 低4位的基本保护级别
     */
    @SuppressLint("WrongConstant")
    public static int getProtectionLevel(@NonNull PermissionInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return info.getProtection();
        } else {
            // Keeps only the bits inside the mask, while getProtectionFlags keeps its complement,
            // so ORing the two results gives back protectionLevel.
            return info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE;
        }
    }

    /**
     * @return 除低4位外的保护标志位
     */
    @SuppressLint("WrongConstant")
    public static int getProtectionFlags(@NonNull PermissionInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return info.getProtectionFlags();
        } else {
            return info.protectionLevel & ~PermissionInfo.PROTECTION_MASK_BASE;
        }
    }

    /**
     * Source-retained marker with no members, dropped at compile time and restricted to library
     * scope.
     */
    @Retention(RetentionPolicy.SOURCE)
    @SuppressLint("UniqueConstants")
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public @interface ProtectionLevel {
    }

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public @interface ProtectionFlags {
    }
}

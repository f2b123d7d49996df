/*
 * Version guard around SQLiteCursor's forward-only window setting.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.database.sqlite.SQLiteCursor;
import android.os.Build;

public final class CursorCompat {

    /**
     * 在 Android API level 28 以上，使用游标窗口只会往前（正序）
     */
    public static void setFillWindowForwardOnly(@NonNull SQLiteCursor cursor, boolean fillWindowForwardOnly) {
        // The platform setter exists only from API 28; on older versions the call does nothing, so
        // callers need no version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cursor.setFillWindowForwardOnly(fillWindowForwardOnly);
        }
    }
}

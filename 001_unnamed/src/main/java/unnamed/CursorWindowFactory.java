/*
 * Builds a CursorWindow with the richest constructor the running Android version offers. Only API
 * 28 and later honour the requested name together with the byte size.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.database.CursorWindow;
import android.os.Build;

public final class CursorWindowFactory {

    @NonNull
    public static CursorWindow createWindow(@Nullable String name, long windowSizeBytes) {
        CursorWindow window;
        // The size-taking constructor exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window = new CursorWindow(name, windowSizeBytes);
        } else {
            // Below API 28, windowSizeBytes is ignored and the platform default size applies.
            // Below API 15, the name is dropped as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // 15~27
                window = new CursorWindow(name);
            } else {
                // <=14
                window = new CursorWindow(false);
            }
        }
        return window;
    }
}

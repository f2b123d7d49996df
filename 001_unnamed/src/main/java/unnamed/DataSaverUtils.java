/*
 * Static helpers over ConnectivityManager for reading network state and the data-saver status. On
 * older API levels, where the platform calls do not exist, they fall back to their own logic.
 * isActiveNetworkMetered below API 16 decides from the active network's type, and
 * getRestrictBackgroundStatus below API 24 reports the disabled status. Each method needs the
 * caller to pass a ConnectivityManager and, where annotated, to hold ACCESS_NETWORK_STATE.
 */
package unnamed;

import androidx.annotation.RequiresPermission;
import androidx.annotation.RestrictTo;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class DataSaverUtils {

    /** Restrict background data status value indicating if the status is disabled. */
    public static final int RESTRICT_BACKGROUND_STATUS_DISABLED = 1;
    /** Restrict background data status value indicating if the status is whitelisted. */
    public static final int RESTRICT_BACKGROUND_STATUS_WHITELISTED = 2;
    /** Restrict background data status value indicating if the status is enabled. */
    public static final int RESTRICT_BACKGROUND_STATUS_ENABLED = 3;

    /** The restrict background data status. */
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public @interface RestrictBackgroundStatus {

    }

    /**
     * The intent's network info is used only to get a network type, and the current info for that
     * type is then fetched again. The result therefore reflects the state at call time, not the
     * snapshot in the broadcast. It is null when the intent has no such extra, or when the fresh
     * lookup returns null.
     */
    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    @Nullable
    public static NetworkInfo getNetworkInfoFromIntent(@NonNull ConnectivityManager connectivityManager,
                                                @NonNull Intent intent) {
        NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

        if (networkInfo != null) {
            networkInfo = connectivityManager.getNetworkInfo(networkInfo.getType());
        }
        return networkInfo;
    }

    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isActiveNetworkMetered(@NonNull ConnectivityManager connectivityManager) {
        // From API 16 the platform answers directly. Below that, the type of the active network
        // decides, and having no active network counts as metered.
        if (Build.VERSION.SDK_INT >= 16) {
            return connectivityManager.isActiveNetworkMetered();
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null){
                // not connected, always metered
                return true;
            }

            // Mobile variants and WiMAX count as metered, while Wi-Fi, Bluetooth and Ethernet do
            // not. Any other type is treated as metered.
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                case ConnectivityManager.TYPE_WIMAX:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                    return true;
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_BLUETOOTH:
                case ConnectivityManager.TYPE_ETHERNET:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * On API 24 and later, the platform value is returned unchanged, so the constants 1 to 3 above
     * line up with ConnectivityManager's own restrict-background status values.
     */
    public static int getRestrictBackgroundStatus(@NonNull ConnectivityManager connectivityManager) {
        if (Build.VERSION.SDK_INT >= 24) {
            return connectivityManager.getRestrictBackgroundStatus();
        } else {
            // before API 24 the status is reported as disabled
            return RESTRICT_BACKGROUND_STATUS_DISABLED;
        }
    }
}

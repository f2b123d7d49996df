/*
 * Returns the build ID, model and OS release string that android.os.Build reports for the running
 * device.
 */
package unnamed;

import android.os.Build;

public class DeviceInfo {
    public String getBuildId() {
        return Build.ID;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}

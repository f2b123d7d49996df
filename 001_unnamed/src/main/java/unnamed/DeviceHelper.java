package unnamed;

import android.content.Context;

/**
 * Device details for the analytics SDK.
 */
public class DeviceHelper {

    public final Context context;
    public final SystemPropertyReader propertyReader;
    public final DeviceInfo deviceInfo;

    public DeviceHelper(Context context, SystemPropertyReader propertyReader, DeviceInfo deviceInfo) {
        this.context = context;
        this.propertyReader = propertyReader;
        this.deviceInfo = deviceInfo;
    }

    public String getDeviceModel() {
        return deviceInfo.getModel();
    }
}

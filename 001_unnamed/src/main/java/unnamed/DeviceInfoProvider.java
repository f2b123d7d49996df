/*
 * Contract for device, SIM, network and environment queries: text summaries and key lookups,
 * telephony details, identifiers such as Android ID, MAC address and serial, network type, root
 * and emulator checks, and JSON output.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

public interface DeviceInfoProvider {
    String getDeviceSummary();

    String getDeviceExtras();

    String lookupValue(String key);

    String getSimInfo(TelephonyManager telephonyManager);

    String getPhoneInfo(TelephonyManager telephonyManager, Context context);

    /**
     * Returns nothing; results go into the JSONObject the caller supplies and keeps.
     */
    void fillJson(Context context, JSONObject json);

    String buildInfo(Context context, boolean includeExtras);

    String getDeviceKeyFallback();

    String getHost();

    int getTagValue();

    boolean isAvailable(Context context);

    String getAndroidId(Context context);

    String getMacAddress(Context context);

    int getNetworkType(Context context);

    boolean isRooted(Context context);

    String getSerial(Context context);

    boolean isEmulator(Context context);

    String getSimOperator(Context context);
}

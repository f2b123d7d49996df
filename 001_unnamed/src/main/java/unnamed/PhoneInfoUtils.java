/*
 * Gathers device identifiers and flags from the system and from DeviceInfoStore, caching several
 * of them in static fields. The IMEI, UUID and device tag are filled lazily on request and reused
 * afterwards, while the UDID is set only by initUdid, so getUdid returns null until that has run.
 * The UUID falls back from the static cache to the store, and then to a freshly generated random
 * ID that is saved. generateSerialNumber appends a persisted six-digit counter to that UUID.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * PhoneInfoUtils
 */
public final class PhoneInfoUtils {

    /**
     * Udid
     */
    public static String udid;

    /**
     * Uuid
     */
    public static String uuid;

    public static String deviceTag;

    /**
     * Starting at the default ID marks the IMEI as not yet read, which is the condition getImei
     * checks.
     */
    public static String imei = PhoneInfoUtils.DEFAULT_DEVICE_ID;

    public static final String TAG = "PhoneInfoUtils";

    public static final String DEFAULT_DEVICE_ID = "000000000000000";

    public static final String NINE = "9";

    public static final int MAX_SERIAL_NUMBER = 999999;

    public static final String ZERO = "0";

    public static final String ONE = "1";

    public static final String VENDOR_PROPERTY = "ro.hw.vendor";

    public static final String COUNTRY = "ro.hw.country";

    public static final String UNDERLINE = "_";

    public static final String ZERO_PADDING = "0";

    /**
     * get DeviceId from system
     *
     * @param context Context
     * @return DeviceId
     */
    public static String getImei(Context context) {
        if (context == null) {
            return DEFAULT_DEVICE_ID;
        }
        // Only a non-default value acts as a cached result, so a device whose lookup keeps failing
        // repeats the lookup on every call.
        if (!DEFAULT_DEVICE_ID.equals(imei)) {
            return imei;
        }
        if (!PermissionUtils2.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            imei = DEFAULT_DEVICE_ID;
        } else {
            // Checking the type first avoids a ClassCastException when the service is absent or of
            // another type, and leaves the cached value untouched.
            if (!(context.getSystemService(Context.TELEPHONY_SERVICE) instanceof TelephonyManager)) {
                return DEFAULT_DEVICE_ID;
            }
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        // getDeviceId can yield null or empty, and both are normalised to the default ID.
        if (TextUtils.isEmpty(imei)) {
            imei = DEFAULT_DEVICE_ID;
        }
        return imei;
    }

    public static String getSerialNumber() {
        String serial;
        // From API 26 on, Build.getSerial needs READ_PHONE_STATE, so without it null is returned
        // instead of calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!PermissionUtils2.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                AppLogger.logError(TAG, "has no READ_PHONE_STATE permission, get sn return null");
                return null;
            }
            serial = Build.getSerial();
        } else {
            serial = Build.SERIAL;
        }
        // A serial equal to Build.UNKNOWN is reported as null, the same result as a missing
        // permission.
        return CipherNames.isEqual(Build.UNKNOWN, serial) ? null : serial;
    }

    /**
     * get UUID from SP
     *
     * @return UUID
     */
    public static String getUuidFromSp() {
        AppLogger.logInfo(TAG, "getUUIDFromSp");
        return DeviceInfoStore.getInstance().getUuid();
    }

    /**
     * get UDID from System through the class 'com.huawei.android.os.BuildEx'
     *
     * @return UDID, or an empty string if the system call failed
     */
    public static String getUdidFromSystem() {
        AppLogger.logInfo(TAG, "getUdidFromSystem");
        Method method = ReflectionUtils2.getMethod(ReflectionUtils2.getClass("com.huawei.android.os.BuildEx"), "getUDID");
        String udid = null;
        // A null Method makes the result null rather than empty. Callers can therefore tell "not
        // available" (null) apart from "the call failed" (empty string).
        if (method != null) {
            try {
                Object value = method.invoke(null);
                if (value == null) {
                    AppLogger.logInfo(TAG, "get udid return null! please check this phone be in whiteList of the device!");
                } else {
                    // An empty value is treated as a failure inside the system call and reported
                    // as an empty string, like the exception paths below.
                    if (value.equals("")) {
                        AppLogger.logError(TAG, "this method has exception inner !");
                        return "";
                    }
                    // A non-null value that is not a String leaves the result null.
                    if (value instanceof String) {
                        udid = (String) value;
                        AppLogger.logInfo(TAG, "get udid from system success !");
                    }
                }
            } catch (RuntimeException e) {
                AppLogger.logErrorWithMessage(TAG, "get udid from system has RuntimeException!", e);
                return "";
            } catch (Exception e) {
                AppLogger.logErrorWithMessage(TAG, "get udid from system has exception!", e);
                return "";
            }
        } else {
            AppLogger.logInfo(TAG, "current system version may be too low and can not get udid!");
        }
        return udid;
    }

    /**
     * Get whether tracking is disabled
     *
     * @return Value is {@code true} if the stored flag is not set
     */
    public static boolean isTrackingDisabled() {
        return !DeviceInfoStore.getInstance().isTrackingEnabled();
    }

    /**
     * Stores the tracking flag
     *
     * @param disabled the flag value to store
     */
    public static void setTrackingDisabled(boolean disabled) {
        DeviceInfoStore.getInstance().setTrackingFlag(disabled);
    }

    /**
     * Get vendor and country info from system ( ro.hw.vendor and ro.hw.country).
     *
     * @return Vendor and country
     */
    public static String getVendorCountry() {
        String vendor = SystemPropertyUtil.getString(VENDOR_PROPERTY, "");
        String country = SystemPropertyUtil.getString(COUNTRY, "");
        // Null is returned only when both properties are empty. If just one is set, the underscore
        // is still added, so a vendor "a" with no country gives "a_".
        if (CipherNames.isEmpty(vendor) && CipherNames.isEmpty(country)) {
            return null;
        }
        return vendor + UNDERLINE + country;
    }

    public static String getEncryptedToken() {
        return EncryptionHelper.getInstance().encrypt(DeviceInfoStore.getInstance().getToken());
    }

    public static String getSpSerial() {
        return DeviceInfoStore.getInstance().getSerial();
    }

    public static void setDeviceTag(String tag) {
        deviceTag = tag;
        // The tag is written to both the static field and the store, so getDeviceTag returns it
        // without reading the store.
        DeviceInfoStore.getInstance().saveDeviceTag(deviceTag);
    }

    /**
     * Synchronized so that the read, increment and write of the stored counter cannot interleave
     * between concurrent callers of this method.
     */
    public static synchronized String generateSerialNumber() {
        int counter = DeviceInfoStore.getInstance().getSerialCounter();
        // Integer.MIN_VALUE or any value at or above 999999 wraps the counter to 0, and anything
        // else is incremented. For example, 41 becomes 42 and 999999 becomes 0.
        counter = (counter == Integer.MIN_VALUE || counter >= MAX_SERIAL_NUMBER)
            ? 0
            : counter + 1;
        DeviceInfoStore.getInstance().setSerialCounter(counter);
        // The counter is zero-padded to six digits, so 42 is appended as "000042".
        return getUuid() + CipherNames.format("%06d", counter);
    }

    public static String getUdid() {
        return udid;
    }

    public static void initUdid() {
        AppLogger.logInfo(TAG, "initUdid");
        // Each call overwrites the cached UDID, including with null or an empty string when the
        // lookup fails.
        udid = getUdidFromSystem();
    }

    public static String getUuid() {
        if (CipherNames.isEmpty(uuid)) {
            uuid = getUuidFromSp();
            if (CipherNames.isEmpty(uuid)) {
                AppLogger.logInfo(TAG, "getUUID by build!");
                // The generated ID is saved so that later reads of the store return the same value
                // instead of generating a new one.
                uuid = DeviceIdUtil.getRandomId();
                DeviceInfoStore.getInstance().saveUuid(uuid);
            }
        }
        return uuid;
    }

    public static String getDeviceTag() {
        if (CipherNames.isEmpty(deviceTag)) {
            // If the stored serial is also empty, the field stays empty and the store is read
            // again on the next call.
            deviceTag = getSpSerial();
        }
        return deviceTag;
    }
}

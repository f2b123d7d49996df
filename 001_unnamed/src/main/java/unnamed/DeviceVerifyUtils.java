/*
 * Reaches a vendor attestation manager class purely through reflection, to read a device ID and to
 * sign a salt built from the current time plus a random number. getHwAttestationInt reads integer
 * constants from a fresh instance of that class. The other methods pass those constants into its
 * getDeviceID and getAttestationSignature methods. A missing class, a missing constant or an empty
 * byte array turns the result into -1, null or an empty array.
 */
package unnamed;

import android.util.Base64;

import java.security.SecureRandom;
import java.text.NumberFormat;

public final class DeviceVerifyUtils {
    public static final String HW_ATTESTATION_MANAGER_CLASS = "com.huawei.attestation.HwAttestationManager";
    public static final int INVALID_VALUE = -1;
    public static final int RANDOM_BOUND = 10000;
    public static final int RANDOM_DIGITS = 4;
    public static final String TAG = "<DeviceVerifyUtils>";

    public static final class Salt {
        public String value;

        public Salt(String value) {
            this.value = value;
        }

        public static Salt getSalt() {
            return new Salt(DeviceVerifyUtils.generateTimeSalt());
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    public static String generateTimeSalt() {
        // The salt is the timestamp text followed by a zero-padded random number; since nextInt
        // stays below RANDOM_BOUND (10000), the suffix is exactly four digits, e.g. 42 becomes
        // "0042".
        String currentTime = TimeUtils3.formatCurrentTimeUs("yyyyMMddHHmmssSSS");
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        numberInstance.setMinimumIntegerDigits(4);
        numberInstance.setGroupingUsed(false);
        return currentTime + numberInstance.format(new SecureRandom().nextInt(RANDOM_BOUND));
    }

    /**
     * -1 doubles as the failure value, so a field whose real value is -1 cannot be told apart from
     * a failure.
     */
    public static int getHwAttestationInt(String fieldName) {
        Class cls = ReflectionUtils2.getClass(HW_ATTESTATION_MANAGER_CLASS);
        if (cls == null) {
            return -1;
        }
        try {
            // Each lookup creates a new instance through the default constructor and reads the
            // field as an Integer.
            Integer value = ReflectionUtils2.getFieldValue(cls, fieldName, cls.newInstance(), Integer.class);
            if (value != null) {
                return value.intValue();
            }
        } catch (IllegalAccessException e) {
            AppLogger.logErrorWithMessage(TAG, "the instance cannot be created", e);
        } catch (InstantiationException e) {
            AppLogger.logErrorWithMessage(TAG, "the default constructor is not visible", e);
        }
        return -1;
    }

    @Sensitive
    public static String getDeviceId() {
        byte[] bytes;
        int hwAttestationInt = getHwAttestationInt("DEVICE_ID_TYPE_EMMC");
        if (-1 == hwAttestationInt) {
            AppLogger.logError(TAG, "Failed to get DEVICE_ID_TYPE_EMMC");
            return null;
        }
        Object result = ReflectionUtils2.invokeMethod(HW_ATTESTATION_MANAGER_CLASS, "getDeviceID", new Class[]{Integer.TYPE}, Integer.valueOf(hwAttestationInt));
        // A non-empty byte array is turned into text with StringCodec; anything else counts as no
        // ID.
        if ((result instanceof byte[]) && !ArrayUtils2.isEmpty(bytes = (byte[]) result)) {
            return StringCodec.fromBytes(bytes);
        }
        return null;
    }

    public static byte[] getAttestationSignature(String keyId, String saltValue) {
        Object result;
        byte[] empty = new byte[0];
        int hwAttestationInt = getHwAttestationInt("KEY_INDEX_HWCLOUD");
        if (-1 == hwAttestationInt) {
            AppLogger.logError(TAG, "Failed to get KEY_INDEX_HWCLOUD");
            return empty;
        }
        int deviceIdType = getHwAttestationInt("DEVICE_ID_TYPE_EMMC");
        if (-1 == deviceIdType) {
            AppLogger.logError(TAG, "Failed to get DEVICE_ID_TYPE_EMMC");
            return empty;
        }
        // The two looked-up constants, the key id and the salt's bytes are passed in the order of
        // the (int, int, String, byte[]) signature given.
        result = ReflectionUtils2.invokeMethod(HW_ATTESTATION_MANAGER_CLASS, "getAttestationSignature", new Class[]{Integer.TYPE, Integer.TYPE, String.class, byte[].class}, Integer.valueOf(hwAttestationInt), Integer.valueOf(deviceIdType), keyId, StringCodec.toBytes(saltValue));
        AppLogger.logInfo(TAG, result == null ? "can't get invoked obj" : "can get invoked obj");
        return ((result instanceof byte[]) && !ArrayUtils2.isEmpty((byte[]) result)) ? (byte[]) result : empty;
    }

    /**
     * The key id is fixed to "TDID"; an empty signature gives null, and only a null salt throws.
     */
    public static String getSignatureForSalt(Salt salt) throws IllegalArgumentException {
        if (salt == null) {
            throw new IllegalArgumentException("salt can not be null");
        }
        byte[] attestationSignature = getAttestationSignature("TDID", salt.toString());
        if (!ArrayUtils2.isEmpty(attestationSignature)) {
            // Flag 10 is Base64.URL_SAFE | Base64.NO_WRAP (8 | 2), which gives a single line of
            // URL-safe text.
            return Base64.encodeToString(attestationSignature, 10);
        }
        return null;
    }

    public static Salt getSalt() {
        return Salt.getSalt();
    }
}

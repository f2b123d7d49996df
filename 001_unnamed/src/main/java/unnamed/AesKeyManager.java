/*
 * Produces a persistent AES work key from two values kept in the "AesKeyPref" preferences: a
 * random seed, and the work key encrypted under a key derived from that seed. fetchKey picks the
 * seed (the caller's or the stored one) and derives a key-encryption key with KeyHelper.deriveKey.
 * getOrCreateKey then unwraps a caller-supplied recovery key, decrypts the stored work key, or
 * generates and stores a new one. When that yields nothing, the stored work key is blanked and the
 * fetch runs once more, bounded by the shared static retryCount.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

public final class AesKeyManager {
    public static final int         KEY_TYPE_COMMON  = 1;
    public static final int         KEY_TYPE_DEFAULT = KEY_TYPE_COMMON;
    public static final String RANDOM_KEY_PREF     = "AES_RANDOM_COMMON";
    public static final String WORK_KEY_PREF       = "AES_EN_WORKKEY_COMMON";

    public static final String PREF_NAME = "AesKeyPref";

    /**
     * Maps a key type to its preference name; only KEY_TYPE_COMMON is registered, so any other
     * type gets a null name.
     */
    public static final SparseArray<String> randomKeyNames = new SparseArray<>(1);
    public static final SparseArray<String> workKeyNames   = new SparseArray<>(1);

    /**
     * Static, so it is shared by every caller and thread; fetchKey allows one retry while it is
     * below 1.
     */
    public static int retryCount = 0;
    static {
        randomKeyNames.put(KEY_TYPE_COMMON, RANDOM_KEY_PREF);
        workKeyNames.put(KEY_TYPE_COMMON, WORK_KEY_PREF);
    }

    /**
     * 获取AES秘钥
     */
    public static byte[] getKey() {
        // Uses the stored seed and 3 derivation iterations, against 101 in fetchSessionKey.
        return fetchKeyResetRetry(KEY_TYPE_DEFAULT, null, 3, null);
    }

    public static byte[] fetchSessionKey(String encodedExtraSeed, String recoveryKey) {

        // A non-empty encodedExtraSeed bypasses the stored seed, and a non-empty recoveryKey
        // bypasses the stored work key entirely.
        return fetchKeyResetRetry(KEY_TYPE_DEFAULT, encodedExtraSeed, 101, recoveryKey);
    }

    public static byte[] fetchKeyResetRetry(int type, String encodedExtraSeed, int iterations, String recoveryKey) {
        // Resetting here gives each top-level call its single retry; calling fetchKey directly
        // reuses whatever count an earlier call left behind.
        retryCount = 0;
        return fetchKey(type, encodedExtraSeed, iterations, recoveryKey);
    }

    public static byte[] fetchKey(int type, String encodedExtraSeed, int iterations, String recoveryKey) {
        String encodedRandomKeyBytes = "";
        if (!TextUtils.isEmpty(encodedExtraSeed)) {
            encodedRandomKeyBytes = encodedExtraSeed;
        } else {
            encodedRandomKeyBytes = getOrCreateRandomSeed(type);
        }
        byte[] seed = decodeKey(encodedRandomKeyBytes);
        byte[] kek  = KeyHelper.deriveKey(seed, iterations);
        byte[] comm = getOrCreateKey(type, kek, recoveryKey);
        // With no key returned, the stored work key is cleared so the recursive call takes the
        // generate branch and stores a fresh key wrapped under the current key-encryption key;
        // with a recoveryKey the retry repeats the same unwrap.
        if (ArrayUtils2.isEmpty(comm)) {
            //回退前清除sp 最多重试一次
            if (retryCount < 1) {
                SharedPreferences pref = ContextHolder.getContext()
                        .getSharedPreferences(PREF_NAME, 0);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(workKeyNames.get(type), "");
                editor.apply();
                retryCount++;
                // retryCount is raised before recursing so the inner call cannot clear and retry
                // again; its result is returned even if still empty.
                comm = fetchKey(type, encodedExtraSeed, iterations, recoveryKey);
            }
        }
        return comm;
    }

    public static byte[] getOrCreateKey(int type, byte[] encryptionKey, String recoveryKey) {
        // The recovery key is Base64 text of a wrapped key; it is unwrapped with encryptionKey and
        // returned without touching preferences.
        if (!TextUtils.isEmpty(recoveryKey)) {
            byte[] saveSecretKey = StringCodec.toBytes(recoveryKey);
            return KeyHelper.decrypt(Base64.decode(saveSecretKey, Base64.DEFAULT),
                    encryptionKey);
        }
        byte[] key = null;
        // 第一步：加载检查密钥是否存在
        SharedPreferences pref        = ContextHolder.getContext()
                .getSharedPreferences(PREF_NAME, 0);
        String            encodedKeyStr = pref.getString(workKeyNames.get(type), "");

        if (TextUtils.isEmpty(encodedKeyStr)) {
            // 第二步：如果不存在则生成并保存
            // 生成原始工作密钥
            key = KeyHelper.generateKey(128);
            byte[] saveKey = KeyHelper.encrypt(key, encryptionKey);
            String toSave  = Base64.encodeToString(saveKey, Base64.DEFAULT);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(workKeyNames.get(type), toSave); // 只存储加密后的密钥
            editor.apply();
        } else {
            key = KeyHelper.decrypt(Base64.decode(StringCodec.toBytes(encodedKeyStr), Base64.DEFAULT),
                        encryptionKey);
        }
        return key;
    }

    public static byte[] decodeKey(String encodedRandomKey) {
        return KeyHelper.parseKey(encodedRandomKey, null);
    }

    /**
     * Returns the stored seed text, creating and saving 16 random bytes as Base64 on first use.
     */
    public static String getOrCreateRandomSeed(int type) {
        SharedPreferences pref = ContextHolder.getContext()
                .getSharedPreferences(PREF_NAME, 0);

        String seed = pref.getString(randomKeyNames.get(type), "");
        if (TextUtils.isEmpty(seed)) {
            byte[] keyBytes = KeyHelper.generateRandom(16);
            seed = Base64.encodeToString(keyBytes, Base64.DEFAULT);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(randomKeyNames.get(type), seed);
            editor.apply();
        } else {
            // Decoding and re-encoding normalises the stored text to Base64.DEFAULT form;
            // malformed text makes Base64.decode throw IllegalArgumentException.
            byte[] elegantBytes = Base64.decode(seed, Base64.DEFAULT);
            seed = Base64.encodeToString(elegantBytes, Base64.DEFAULT);
        }
        return seed;
    }

}

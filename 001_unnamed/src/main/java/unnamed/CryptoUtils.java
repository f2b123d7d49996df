/*
 * Static helpers for AES encryption and decryption of strings, HMAC-SHA256 digests, random bytes
 * and Base64 conversion. The AES methods take the actual cipher transformation from the
 * "data_algorithm" entry that SaveDataParser parses through mContext, so setContext must be called
 * first. Without a stored algorithm, encryption returns "" and decryption returns null. Ciphertext
 * travels as Base64, and failures are logged through Logger5 and turned into null or empty results
 * rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    /**
     * Serves here only as the algorithm name of the SecretKeySpec; the Cipher itself is created
     * from the configured algorithm.
     */
    public static final String cipherTransformation = "AES/CBC/PKCS5Padding";
    public static final String ENCODING = "UTF-8";
    public static final String hmacAlgorithm = "HmacSHA256";

    public static Context mContext;

    /**
     * Null, empty and undecodable input all give a zero-length array, so callers cannot tell them
     * apart.
     */
    public static final byte[] decodeBase64(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return new byte[0];
        }
        try {
            return Base64.decode(encoded, 0);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * The key string's UTF-8 bytes become the raw key, so a 16-character ASCII key gives a 16-byte
     * key.
     */
    public static final String encryptString(String key, String plainText, byte[] iv) {
        byte[] keyBytes;
        try {
            keyBytes = key.getBytes(ENCODING);
        } catch (UnsupportedEncodingException e) {
            keyBytes = key.getBytes();
        }
        return encryptAes(keyBytes, plainText, iv);
    }

    public static final String encryptAes(byte[] key, String plainText, byte[] iv) {
        String algorithm;
        try {
            // The cipher transformation comes from the stored "data_algorithm" config
            Map<String, String> config = SaveDataParser.parseSaveData(mContext, "data_algorithm");
            if (config != null) {
                algorithm = config.get("algorithm");
            } else {
                algorithm = null;
            }
            // The empty results differ by cause: a missing algorithm or empty plain text gives "",
            // while any exception thrown later (bad key length, IV or transformation) gives null.
            if (TextUtils.isEmpty(algorithm)) {
                return "";
            }
            if (TextUtils.isEmpty(plainText)) {
                return "";
            }
            byte[] bytes = plainText.getBytes(ENCODING);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, cipherTransformation);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            Cipher instance = Cipher.getInstance(algorithm);
            // Mode 1 is Cipher.ENCRYPT_MODE; an IV of the wrong length makes init throw, and null
            // is returned.
            instance.init(1, secretKeySpec, ivParameterSpec);
            return Base64.encodeToString(instance.doFinal(bytes), 0);
        } catch (Exception e) {
            Logger5.e(e.getMessage());
            return null;
        }
    }

    public static byte[] generateRandomBytes(int length) {
        SecureRandom secureRandom;
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                secureRandom = SecureRandom.getInstanceStrong();
            } else {
                secureRandom = new SecureRandom();
            }
            return secureRandom.generateSeed(length);
        } catch (NoSuchAlgorithmException e) {
            // Reached only when getInstanceStrong finds no strong algorithm on API 26 or later.
            return new SecureRandom().generateSeed(length);
        }
    }

    /**
     * Returns 128 bytes, i.e. 1024 bits.
     */
    public static byte[] generateRandomKey() {
        return generateRandomBytes(128);
    }

    /**
     * Any failure, including a null key or null data, gives an empty array instead of an
     * exception.
     */
    public static byte[] hmac(String algorithm, String data, String key) {
        byte[] keyBytes;
        try {
            keyBytes = key.getBytes(ENCODING);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, algorithm);
            Mac instance = Mac.getInstance(algorithm);
            instance.init(secretKeySpec);
            return instance.doFinal(data.getBytes(ENCODING));
        } catch (Exception e) {
            Logger5.e(e.getMessage());
            return new byte[0];
        }
    }

    public static byte[] hmacSha256(String data, String key) {
        return hmac(hmacAlgorithm, data, key);
    }

    public static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String hmacHex(String data, String key) {
        return toHex(hmacSha256(data, key));
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two uppercase hex digits, high nibble first; the mask after >>>
            // copes with negative bytes, so (byte)0xA5 gives "A5".
            sb.append(DIGITS[(b >>> 4) & 15]);
            sb.append(DIGITS[b & 15]);
        }
        return sb.toString();
    }

    public static String hmacBase64(String data, String key) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key)) {
            return "";
        }
        // Data is lower-cased with the default locale before hashing, so "ABC" and "abc" give the
        // same digest.
        return Base64.encodeToString(hmacSha256(data.toLowerCase(Locale.getDefault()), key), 0);
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    public static final String encodeBase64(byte[] bytes) {
        // Null or empty input gives null, unlike decodeBase64, which returns an empty array.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            return Base64.encodeToString(bytes, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static final String decryptString(String key, String cipherText, byte[] iv) {
        // A null or empty key or cipher text returns null without touching the cipher.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(cipherText)) {
            byte[] keyBytes;
            try {
                keyBytes = key.getBytes(ENCODING);
            } catch (UnsupportedEncodingException e) {
                keyBytes = key.getBytes();
            }
            return decryptAes(keyBytes, cipherText, iv);
        }
        return null;
    }

    public static final String decryptAes(byte[] key, String cipherText, byte[] iv) {
        String algorithm;
        try {
            Map<String, String> config = SaveDataParser.parseSaveData(mContext, "data_algorithm");
            if (config != null) {
                algorithm = config.get("algorithm");
            } else {
                algorithm = null;
            }
            if (TextUtils.isEmpty(algorithm)) {
                return null;
            }
            byte[] decode = Base64.decode(cipherText, 0);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, cipherTransformation);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            Cipher instance = Cipher.getInstance(algorithm);
            // Mode 2 is Cipher.DECRYPT_MODE; a wrong key, a wrong IV or corrupt Base64 throws, and
            // null is returned.
            instance.init(2, secretKeySpec, ivParameterSpec);
            return new String(instance.doFinal(decode), ENCODING);
        } catch (Exception e) {
            Logger5.e(e.getMessage());
            return null;
        }
    }
}

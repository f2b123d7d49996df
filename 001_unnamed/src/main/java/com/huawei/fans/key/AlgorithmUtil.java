/*
 * Static helpers for symmetric encryption, HMAC-SHA256 digests and Base64, hex and char
 * conversion, used by the key-storage classes in this package. The cipher transformation is not
 * fixed in code. encryptData and decryptData each read an "algorithm" entry from the
 * "data_algorithm" section through XmlParserUtil, using the Context stored by initContext. If that
 * entry is missing, both return null. Keys are always wrapped as AES key specs with a
 * caller-supplied IV, and ciphertext moves as Base64 text. Failures become null results or empty
 * arrays, except in createRawKey, which throws.
 */
package com.huawei.fans.key;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.fans.fanscommon.FansLog;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AlgorithmUtil {
    public static final String ALGORITHM = "AES";
    public static final String ENCODING = "UTF-8";
    /**
     * Static and shared by every caller; it is only set through initContext, and the encrypt and
     * decrypt lookups read it.
     */
    private static Context mContext;

    /**
     * Upper-case hex digits indexed by a 4-bit nibble value in toHexString.
     */
    private static final char[] DIGITS =
             {'0', '1', '2', '3', '4', '5', '6', '7',
              '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static void initContext(Context context) {
        mContext = context;
    }

    public static final String encryptData(String key, String content, byte[] iv) {
        // The key bytes come from String.getBytes() in the platform charset. The resulting length
        // must be a valid AES key size (16, 24 or 32 bytes), otherwise init throws and the
        // overload below returns null.
        return encryptData(key.getBytes(), content, iv);
    }

    public static final String encryptData(byte[] keyData, String content, byte[] iv) {
        String result = null;
        try {
            // 加密算法（含模式和填充）从配置中读取
            Map<String, String> values = XmlParserUtil.getValueFromDataSaves(mContext,
                    "data_algorithm");
            String algorithm = null;
            if (values != null) {
                algorithm = values.get("algorithm");
            }
            // An empty or missing configured transformation skips encryption entirely and yields
            // null.
            if (!TextUtils.isEmpty(algorithm)) {
                byte[] byteContent = content.getBytes(ENCODING);
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyData, ALGORITHM);
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
                // Base64.DEFAULT wraps long output and ends with a newline, so callers must keep
                // the string exactly as returned.
                result = Base64.encodeToString(cipher.doFinal(byteContent), Base64.DEFAULT);
            }
        } catch (Exception e) {
            // Any failure, such as a wrong key or IV length or an unknown transformation, is
            // swallowed here and null is returned.
            e.printStackTrace();
        }
        return result;
    }

    public static final String decryptData(String keyString, String content, byte[] iv) {
        String result = null;
        // An empty or null key or content returns null before the configuration is read.
        if (!TextUtils.isEmpty(keyString) && !TextUtils.isEmpty(content)) {
            result = decryptData(keyString.getBytes(), content, iv);
        }
        return result;
    }

    public static final String decryptData(byte[] keyData, String content, byte[] iv) {
        String result = null;
        try {
            Map<String, String> values = XmlParserUtil.getValueFromDataSaves(mContext,
                    "data_algorithm");
            String algorithm = null;
            if (values != null) {
                algorithm = values.get("algorithm");
            }
            if (!TextUtils.isEmpty(algorithm)) {
                byte[] encryptedBytes = Base64.decode(content, Base64.DEFAULT);
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyData, ALGORITHM);
                // The IV must have the length the configured mode expects, or init throws and null
                // is returned.
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                byte[] tempbytes = cipher.doFinal(encryptedBytes);
                // The plaintext is decoded as UTF-8, which mirrors how encryptData encoded it.
                result = new String(tempbytes, ENCODING);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static byte[] createRawKey() throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance(ALGORITHM);
        SecureRandom sr;
        // On API 17 and above it first asks the "Crypto" provider for SHA1PRNG and falls back to
        // the default provider if that request throws.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
            } catch (Exception e) {
                sr = SecureRandom.getInstance("SHA1PRNG");
            }
        } else {
            sr = SecureRandom.getInstance("SHA1PRNG");
        }
        byte[] bytes = new byte[128];
        sr.nextBytes(bytes);
        // A 128-bit key size gives a 16-byte result, which callers use both as AES keys and as
        // IVs.
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return raw;
    }

    public static final String getBase64String(byte[] data) {
        String ret = null;
        // Returns null, not an empty string, for a null or empty array.
        if (data != null && data.length != 0) {
            ret = Base64.encodeToString(data, Base64.DEFAULT);
        }
        return ret;
    }

    public static final byte[] getBase64Bytes(String data) {
        byte[] ret = new byte[0];
        // Never returns null: null or empty input gives a zero-length array.
        if (!TextUtils.isEmpty(data)) {
            ret = Base64.decode(data, Base64.DEFAULT);
        }
        return ret;
    }

    private byte[] getBytes(char[] chars) {
        Charset cs = Charset.forName("UTF-8");
        CharBuffer cb = CharBuffer.allocate(chars.length);
        cb.put(chars);
        cb.flip();
        ByteBuffer bb = cs.encode(cb);

        // The encoder's buffer may have spare capacity, so the array is sized from remaining()
        // rather than capacity().
        byte[] bytes = new byte[bb.remaining()];
        bb.get(bytes);
        return bytes;
    }

    public static char[] getChars(byte[] bytes) {
        Charset cs = Charset.forName("UTF-8");
        ByteBuffer bb = ByteBuffer.allocate(bytes.length);
        bb.put(bytes);
        bb.flip();

        CharBuffer cb = cs.decode(bb);

        // Sized from remaining() for the same reason: the decoded buffer can be larger than its
        // content.
        char[] chars = new char[cb.remaining()];
        cb.get(chars);
        return chars;
    }

    private static final String HMAC_SHA256 = "HmacSHA256";

    /**
     * 获取摘要字符串
     *
     * @param data
     *            字符串
     * @param salt
     *            salt
     * @return 摘要字符串
     */
    public static String hashMac(String data, String salt) {
        // HMAC-SHA256 gives 32 bytes, which toHexString turns into 64 hex characters. On failure
        // this returns an empty string.
        byte[] bytes = byteHashMac(data, salt);
        return toHexString(bytes);
    }

    public static byte[] byteHashMac(String data, String salt) {
        byte[] bytes;
        try {
            // The salt's UTF-8 bytes act as the HMAC key. A null data or salt throws inside the
            // try block, so the method logs and returns an empty array.
            byte[] keyBytes = salt.getBytes(ENCODING);
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, HMAC_SHA256);

            Mac mac = Mac.getInstance(HMAC_SHA256);
            mac.init(signingKey);

            bytes = mac.doFinal(data.getBytes(ENCODING));
        } catch (Exception e) {
            FansLog.e(e.getMessage());
            bytes = new byte[0];
        }
        return bytes;
    }

    public static String base64HashMac(String data, String salt) {
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(salt)) {
            // The data is lower-cased with the default locale before hashing, so two inputs
            // differing only in case get the same digest. Empty or null data or salt returns ""
            // without hashing.
            byte[] bytes = byteHashMac(data.toLowerCase(Locale.getDefault()),
                                                            salt);
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        return "";
    }

    /**
     * byte数组转成16进制字符串形式
     *
     * @param array byte数组
     * @return 十六进制字符串
     */
    private static String toHexString(byte[] array) {
        StringBuilder result = new StringBuilder();
        for (byte b : array) {
            // The byte is sign-extended to int before the shift, so masking with 0x0f is needed.
            // For example, byte 0xA7 gives high nibble 10 → 'A' and low nibble 7 → '7', producing
            // "A7".
            result.append(DIGITS[(b >>> 4) & 0x0f]).append(
                    DIGITS[b & 0x0f]);
        }
        return result.toString();
    }

    public static String getStringByBytes(byte[] bytes) {
        String result = "";
        if (bytes != null && bytes.length > 0) {
            char[] resultbool = new char[bytes.length];
            for (int i = 0; i < resultbool.length; i++) {
                resultbool[i] = (char) (bytes[i]);
            }
            result = String.valueOf(resultbool);
        }
        return result;
    }
}

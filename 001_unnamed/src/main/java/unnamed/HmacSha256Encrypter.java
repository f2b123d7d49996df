/*
 * Computes an HMAC-SHA256 signature of a text under a text key and returns it as text, using one
 * of two encoders, through a shared singleton instance. On blank input, an unavailable algorithm,
 * a rejected key or a null result from StringCodec.toText, sign hands back the original text
 * instead of a signature.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSha256Encrypter {
    public static final String ALGORITHM = "HmacSHA256";
    public static final HmacSha256Encrypter INSTANCE = new HmacSha256Encrypter();
    public static final String TAG = "HmacSHA256Encrypter";

    /**
     * 获取单例对象
     *
     * @return 实例对象
     */
    public static HmacSha256Encrypter getInstance() {
        return INSTANCE;
    }

    /**
     * HMACSHA-256加密.
     *
     * @param text      待加密的文本
     * @param secureKey 加密的key
     * @param isUrlSafe 是否转换URL安全（True为URL安全转换，False为不转换）
     * @return 加密文本
     */
    public String sign(String text, String secureKey, boolean isUrlSafe) {
        if (CipherNames.isBlank(text) || CipherNames.isBlank(secureKey)) {
            return text;
        }
        // Both strings go through StringCodec.toBytes, so the signature depends on that byte
        // conversion of the key and the text.
        byte[] key = StringCodec.toBytes(secureKey);
        byte[] array = StringCodec.toBytes(text);
        byte[] signResult;
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(key, ALGORITHM));
            byte[] byteSign = mac.doFinal(array);
            // isUrlSafe picks UrlSafeEncoder over StandardEncoder for encoding the 32-byte MAC.
            signResult = (isUrlSafe) ?
                    new UrlSafeEncoder().encode(byteSign) : new StandardEncoder().encode(byteSign);
        } catch (NoSuchAlgorithmException e) {
            AppLogger.logErrorWithMessage(TAG, "NoSuchAlgorithmException", e);
            return text;
        } catch (InvalidKeyException e) {
            AppLogger.logErrorWithMessage(TAG, "InvalidKeyException", e);
            return text;
        }
        String result = StringCodec.toText(signResult);
        return (result != null) ? result : text;
    }
}

/*
 * Converts strings to and from hex-encoded AES-128 ciphertext. encryptString turns text into bytes
 * through StringCodec, runs cipherWithMode in encrypt mode and hex-encodes the result with
 * bytesToHex. decryptString reverses this through hexToBytes, cipherWithMode in decrypt mode and
 * StringCodec.getString. cipherWithMode turns the key into a 16-byte buffer before handing it to
 * encryptBytes or decryptBytes, which use AES/CBC with PKCS5 padding and a fresh random IV per
 * call. The IV is stored unencrypted as the first 16 bytes of every ciphertext, so decryption
 * needs only the key, and the string-level methods log failures and return null or the input
 * instead of throwing.
 */
package unnamed;

import android.text.TextUtils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES128 Encrypter.
 */
public final class Aes128Encrypter {
    public static final int HEX_DIGIT_OFFSET = '0';
    /**
     * Subtracting this from 'A'..'F' gives 10..15; for example 'C' (67) minus 55 yields 12.
     */
    public static final int HEX_LETTER_OFFSET = 'A' - 10;
    public static final int NIBBLE_BITS = 4;
    public static final int IV_SIZE = 16;
    public static final int KEY_SIZE = 16;
    public static final int BYTE_MASK = 0xFF; // 2 ^ 8 - 1

    /**
     * CBC needs a 16-byte IV, and PKCS5 padding rounds ciphertext up to the next whole 16-byte
     * block, so 5 input bytes become 16 and 16 input bytes become 32.
     */
    public static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static final String TAG = "AES128Encrypter";

    /**
     * decode HEX to bytes.
     *
     * @param stData string data
     * @return bytes data
     */
    public static byte[] hexToBytes(String stData) {
        // Every rejection path returns an empty array rather than null, and decryptString treats
        // an empty result as failure.
        if (stData == null) {
            AppLogger.logWarn(TAG, "decode error,stData is null.");
            return new byte [0];
        }

        int iSrcLen = stData.length();
        // Each byte needs exactly two hex digits, so odd lengths such as "ABC" are refused before
        // any decoding.
        if ((iSrcLen % 2) != 0) {
            AppLogger.logWarn(TAG, "decode error,stData.length % 2 != 0.");
            return new byte [0];
        }

        // The validation loop accepts only '0'-'9' and 'A'-'F', so it runs on the string returned
        // by CipherNames.toUpperCase rather than on stData itself.
        String ucstrSrc = CipherNames.toUpperCase(stData);

        for (int i = 0; i < iSrcLen; i++) {
            char cCh = ucstrSrc.charAt(i);

            if (('0' <= cCh) && (cCh <= '9')) {
                continue;
            }

            if (('A' <= cCh) && (cCh <= 'F')) {
                continue;
            }

            AppLogger.logWarn(TAG, "decode error,stData is not HEX number.");
            return new byte [0];
        }

        // Empty input passes both checks and yields a zero-length array.
        byte[] btData = new byte[iSrcLen / 2];
        int iIndex = 0;
        byte[] btRec = new byte[2];
        for (int i = 0; i < btData.length; i++) {
            btRec[0] = (byte) ucstrSrc.charAt(iIndex++);
            btRec[1] = (byte) ucstrSrc.charAt(iIndex++);

            for (int j = 0; j < btRec.length; j++) {
                // Characters were already validated, so each one maps to a value 0-15 by
                // subtracting either the letter offset or the digit offset.
                int iOffset = (('A' <= btRec[j]) && (btRec[j] <= 'F'))
                        ? HEX_LETTER_OFFSET : HEX_DIGIT_OFFSET;

                btRec[j] -= iOffset;
            }

            // Combines the high and low nibbles; for "7F", 7 << 4 | 15 gives 127, while "FF" gives
            // 255, which the byte cast stores as -1.
            btData[i] = (byte) ((btRec[0] << NIBBLE_BITS) | btRec[1]);
        }

        return btData;
    }

    /**
     * Bytes to hex string.
     *
     * @param btData input data.
     * @param iLen data length.
     * @return HEXs string.
     */
    public static String bytesToHex(byte[] btData, int iLen) {
        StringBuffer sb = new StringBuffer("");

        if (btData == null) {
            AppLogger.logWarn(TAG, "encrypt error,btData is null.");
            return null;
        }

        // A non-positive or oversized length means the whole array, so callers pass 0 to encode
        // everything.
        if (iLen <= 0 || iLen > btData.length) {
            iLen = btData.length;
        }

        for (int i = 0; i < iLen; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 before formatting, and a
            // one-digit result like "5" is padded to "05", so each byte takes exactly two
            // characters.
            String strHex = Integer.toHexString(btData[i] & BYTE_MASK);
            if (strHex.length() == 1) {
                strHex = "0" + strHex;
            }
            sb.append(CipherNames.toUpperCase(strHex));
        }

        return sb.toString();
    }

    /**
     * AES conversion, encrypted
     *
     * @param content need conversion data
     * @param key aes key(128)
     * @return encrypted data
     */
    public static String encryptString(String content, byte[] key) {
        // Null or whitespace-only content, or a null key, is returned unchanged instead of being
        // encrypted.
        if (content == null || key == null || TextUtils.isEmpty(content.trim())) {
            AppLogger.logDebugExternal(TAG, "Encrypt data or key is null or content is ' '..");
            return content;
        }

        // encrypt content.
        byte[] btEncryptContent = StringCodec.getBytes(content);

        if (ArrayUtils2.isEmpty(btEncryptContent)) {
            AppLogger.logWarn(TAG, "Encrypt data is empty.");
            return null;
        }

        // conversion encrypted bytes to HEX
        try {
            // A key size of 0 makes cipherWithMode use the key's own length capped at 16, and mode
            // 0 selects encryption; any exception is logged and turns into null.
            byte[] btResultBytes = cipherWithMode(btEncryptContent, key, 0, 0);
            return bytesToHex(btResultBytes, 0);
        } catch (Exception e) {
            AppLogger.logErrorWithMessage(TAG, "Failed to encode content [{0}].", e);
        }

        return null;
    }

    /**
     * AES conversion, decrypted
     *
     * @param content need conversion HEX
     * @param key aes key(128)
     * @return decrypted data
     */
    public static String decryptString(String content, byte[] key) {
        // Content that CipherNames.isEmpty rejects, or a null key, is returned unchanged, as in
        // encryptString.
        if (CipherNames.isEmpty(content) || key == null) {
            AppLogger.logDebugExternal(TAG, "Decrypt content or key is empty.");
            return content;
        }

        // Malformed hex gives an empty array, which ends here with null.
        byte[] btEncryptContent = hexToBytes(content);

        if (ArrayUtils2.isEmpty(btEncryptContent)) {
            return null;
        }

        try {
            // Mode 1 selects decryption; a wrong key or altered text usually fails the padding
            // check and ends in the catch with null.
            byte[] btResultBytes = cipherWithMode(btEncryptContent, key, 0, 1);
            return StringCodec.getString(btResultBytes);
        } catch (Exception e) {
            AppLogger.logErrorWithMessage(TAG, "Failed to decrypt [{0}].", e);
        }

        return null;
    }

    /**
     * Cipher with the mode: encrypt or decrypt.
     *
     * @param btSource source bytes data.
     * @param btKey cipher key.
     * @param iKeyStatuSize 秘钥长度.
     * @param iMode mode, 0 to encrypt, any other value to decrypt.
     * @return cipher data.
     * @throws CryptoException if any error cipher.
     */
    public static byte[] cipherWithMode(byte[] btSource, byte[] btKey, int iKeyStatuSize,
            int iMode) throws CryptoException {
        // 加密key
        int iKsize;

        byte [] btKData;

        // btKey must be non-null because its length is read first; a size of zero or less, or one
        // above the key length, falls back to the full key length.
        if ((iKeyStatuSize <= 0) || (iKeyStatuSize > btKey.length)) {
            iKeyStatuSize = btKey.length;
        }

        // Longer keys are cut to their first 16 bytes.
        if (iKeyStatuSize > KEY_SIZE) {
            iKeyStatuSize = KEY_SIZE;
        }

        iKsize = iKeyStatuSize;

        // The buffer starts at zero and the key is copied over its start, so a 10-byte key fills
        // positions 0-9 and leaves 10-15 as zero; the result is always exactly 16 bytes, as
        // encryptBytes and decryptBytes require.
        btKData = new byte[KEY_SIZE];

        int i;
        for (i = 0; i < KEY_SIZE; i++) {
            btKData[i] = 0;
        }

        for (i = 0; i < iKsize; i++) {
            btKData[i] = btKey[i];
        }

        // Only 0 encrypts; any other mode value decrypts.
        if (iMode == 0) {
            return encryptBytes(btSource, btKData);
        } else {
            return decryptBytes(btSource, btKData);
        }
    }

    /**
     * encrypt bytes data. Format:RandomIV, data.
     *
     * @param btSource      encrypt data.
     * @param btKeyContent  key
     * @return encrypted data.
     * @throws CryptoException if encrypt error.
     */
    public static byte[] encryptBytes(byte[] btSource, byte[] btKeyContent) throws CryptoException {
        if (btSource == null || btSource.length == 0) {
            throw new CryptoException("Illegal Argument Exception");
        }

        if (btKeyContent == null || btKeyContent.length == 0) {
            throw new CryptoException("Illegal Argument Exception");
        }

        Cipher objCipher;
        try {
            objCipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(e);
        } catch (NoSuchPaddingException e) {
            throw new CryptoException(e);
        }

        // Reads exactly KEY_SIZE bytes from offset 0, so a key array shorter than 16 bytes makes
        // SecretKeySpec throw IllegalArgumentException, which is not wrapped in CryptoException.
        SecretKeySpec objKeySpec = new SecretKeySpec(btKeyContent, 0,
                KEY_SIZE, "AES");

        // A new random IV on each call means encrypting the same text twice gives different
        // output.
        byte[] btIv = KeyHelper.randomBytes(IV_SIZE);

        IvParameterSpec objIvp = new IvParameterSpec(btIv);

        try {
            objCipher.init(Cipher.ENCRYPT_MODE, objKeySpec, objIvp);
        } catch (InvalidKeyException e) {
            throw new CryptoException(e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new CryptoException(e);
        }

        byte[] btEncryptData;
        try {
            btEncryptData = objCipher.doFinal(btSource);
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException(e);
        } catch (BadPaddingException e) {
            throw new CryptoException(e);
        }

        // 返回未加密的初始化向量+加密之后的秘文
        byte[] btEncryptResult = new byte[btIv.length + btEncryptData.length];
        // The output is the IV followed by the ciphertext; a 5-byte input gives 16 + 16 = 32
        // bytes, which bytesToHex turns into 64 characters.
        System.arraycopy(btIv, 0, btEncryptResult, 0, btIv.length);
        System.arraycopy(btEncryptData, 0, btEncryptResult, btIv.length,
                btEncryptData.length);

        return btEncryptResult;
    }

    /**
     * decrypt bytes data. Format:RandomIV, data.
     *
     * @param btSource      encrypted data.
     * @param btKeyContent  key.
     * @return decrypted data.
     * @throws CryptoException if decrypt error.
     */
    public static byte[] decryptBytes(byte[] btSource, byte[] btKeyContent)
            throws CryptoException {
        if (btSource == null || btSource.length == 0) {
            throw new CryptoException("Illegal Argument Exception");
        }

        if (btKeyContent == null || btKeyContent.length == 0) {
            throw new CryptoException("Illegal Argument Exception");
        }

        // The input must hold the 16-byte IV plus at least one byte of ciphertext, so exactly 16
        // bytes is rejected.
        if (btSource.length <= IV_SIZE) {
            throw new CryptoException("Encrypt bytes must contains random IV!");
        }

        // initialization vector
        byte[] btIv = new byte[IV_SIZE];
        // encrypted data
        byte[] btContentData = new byte[btSource.length - btIv.length];

        // format for assistance, random vector + encrypted data
        System.arraycopy(btSource, 0, btIv, 0, btIv.length);
        // Splits the input at byte 16, matching the layout encryptBytes writes; 32 bytes become a
        // 16-byte IV and 16 bytes of ciphertext.
        System.arraycopy(btSource, btIv.length, btContentData, 0, btContentData.length);

        Cipher objCipher;
        try {
            objCipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(e);
        } catch (NoSuchPaddingException e) {
            throw new CryptoException(e);
        }

        SecretKeySpec objKeySpec = new SecretKeySpec(btKeyContent, 0, KEY_SIZE, "AES");

        IvParameterSpec objIvp = new IvParameterSpec(btIv);

        try {
            objCipher.init(Cipher.DECRYPT_MODE, objKeySpec, objIvp);
        } catch (InvalidKeyException e) {
            throw new CryptoException(e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new CryptoException(e);
        }

        byte[] btDecryptData;

        try {
            // A ciphertext length that is not a multiple of 16, or padding that does not check
            // out, surfaces as CryptoException.
            btDecryptData = objCipher.doFinal(btContentData);
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException(e);
        } catch (BadPaddingException e) {
            throw new CryptoException(e);
        }

        return btDecryptData;
    }

    /**
     * 密钥初始化.
     *
     * @param keyId 密钥id
     */
    public static void init(byte[] keyId) {
        // Only passes keyId on to KeyHelper.init.
        KeyHelper.init(keyId);
    }
}

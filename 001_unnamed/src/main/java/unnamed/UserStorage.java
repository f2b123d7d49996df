/*
 * Protected value store for user data, using the tag "user" and the data name "data_user". Its key
 * part is not kept in plain form. getKeyPart Base64-decodes the first constant and AES-decrypts
 * the result using the other two constants, with the third Base64-decoded first.
 */
package unnamed;

import android.content.Context;

public class UserStorage extends ProtectedValueStore {

    public static final String ENCODE_PART_A = "JIzS8VYszb7Ow7H9Mfvzgw==\n";
    public static final String ENCODE_PART_B = "iI0r9g/oiwox9g6W6o3P2Q==\n";
    public static final String ENCODE_PART_C = "za10TvhPA5edvjogMwuUXA==\n";
    public static final String TAG = "user";
    public static final String DATA_NAME = "data_user";
    public static String defaults = "qSLZompfU2jkH55PGP9UxSGn";

    public UserStorage(Context context) {
        super(context);
    }

    @Override
    public String getKeyPart() {
        byte[] encryptedBytes = CryptoUtils.decodeBase64(ENCODE_PART_A);
        String doc = CryptoUtils.decryptAes(encryptedBytes, ENCODE_PART_B, CryptoUtils.decodeBase64(ENCODE_PART_C));
        return doc;
    }

    /**
     * Always reports the result as missing.
     */
    @Override
    public boolean isResultMissing() {
        return true;
    }

    @Override
    public String getTagName() {
        return DATA_NAME;
    }

    @Override
    public String getTag() {
        return TAG;
    }
}

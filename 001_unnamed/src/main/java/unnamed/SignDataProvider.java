/*
 * Supplies the name, tag and key part for the "sign" entry of a ProtectedValueStore. The key part
 * is not stored in plain form; it is rebuilt on each call by decrypting the stored constants.
 */
package unnamed;

import android.content.Context;

public class SignDataProvider extends ProtectedValueStore {

    public static final String TAG_DATA_SIGN = "data_sign";
    public static final String TAG = "sign";

    /**
     * The three constants are Base64 text used only as inputs to getKeyPart.
     */
    public static final String SIGN_PART_A = "/PBpEBFYlmWQdDUWyN5emg==\n";
    public static final String SIGN_PART_B = "tv3FHFH+iyDV8SKbLrO34w==\n";
    public static final String SIGN_PART_C = "msIl72WGfuzbVlTD/D1Yfg==\n";

    public SignDataProvider(Context context) {
        super(context);
    }

    @Override
    public String getKeyPart() {
        // Decrypts part B as AES data, with part A and the Base64-decoded part C also passed to
        // CryptoUtils.decryptAes.
        return CryptoUtils.decryptAes(CryptoUtils.decodeBase64(SIGN_PART_B), SIGN_PART_A, CryptoUtils.decodeBase64(SIGN_PART_C));
    }

    @Override
    public String getTagName() {
        return TAG_DATA_SIGN;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public boolean isResultMissing() {
        // Always reports the result as present.
        return false;
    }
}

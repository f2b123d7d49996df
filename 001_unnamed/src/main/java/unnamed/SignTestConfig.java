package unnamed;

import android.content.Context;

/**
 * 测试签名。
 */
public class SignTestConfig extends ProtectedValueStore {

    /**
     * 数据的标签名。
     */
    public static final String DATA_SIGN_TEST_NAME = "data_sign_test";

    /**
     * TAG and DATA_SIGN_TEST_NAME come back from different getters and are not interchangeable.
     */
    public static final String TAG = "sign_test";

    /**
     * Part 1. It acts as the input of methods decryptAes.
     */
    public static final String ENCRYPTED_PART_1 = "OEMLWlZooUFl+MFeuokXdg==\n";

    /**
     * Part 2. It acts as the input of methods decodeBase64.
     */
    public static final String ENCRYPTED_PART_2 = "F/0gKferQPjh7d2KhA2h6g==\n";

    /**
     * Part 3. It acts as the input of methods decodeBase64.
     */
    public static final String ENCRYPTED_PART_3 = "2TNwRptqzOma2MQvILBdSw==\n";

    public SignTestConfig(Context context) {
        super(context);
    }

    @Override
    public String getTagName() {
        return DATA_SIGN_TEST_NAME;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Parts 2 and 3 are Base64-decoded, while part 1 goes to decryptAes unchanged. The key is
     * rebuilt on every call.
     */
    @Override
    public String getKeyPart() {
            /* Combine three parts to key. */
            return CryptoUtils.decryptAes(CryptoUtils.decodeBase64(ENCRYPTED_PART_2), ENCRYPTED_PART_1, CryptoUtils.decodeBase64(ENCRYPTED_PART_3));
    }

    @Override
    public boolean isResultMissing() {
        // Always reports the result as present.
        return false;
    }
}

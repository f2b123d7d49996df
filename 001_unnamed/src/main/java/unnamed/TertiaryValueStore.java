package unnamed;

import android.content.Context;

/**
 * Photo store (the old host's key.PhotoData): read by ProviderRegistry2.getSecondaryId.
 */
public class TertiaryValueStore extends ProtectedValueStore {
    private static final String PART_ONE = "2MFHkjDsi98zXqAldyTtpA==\n";
    private static final String PART_ONE_KEY = "RFvtI1PdSQLsBPAJ7z7p7g==\n";
    private static final String PART_ONE_IV = "AcompQCnfXcUW2C9SDV+6w==\n";

    public TertiaryValueStore(Context context) {
        super(context);
    }

    @Override
    public String getTag() {
        return "photo";
    }

    @Override
    public String getTagName() {
        return "data_photo";
    }

    @Override
    public String getKeyPart() {
        return CryptoUtils.decryptAes(CryptoUtils.decodeBase64(PART_ONE_KEY), PART_ONE,
                CryptoUtils.decodeBase64(PART_ONE_IV));
    }

    @Override
    public boolean isResultMissing() {
        return false;
    }
}

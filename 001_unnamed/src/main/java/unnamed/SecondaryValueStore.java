package unnamed;

import android.content.Context;

/**
 * Login store (the old host's key.CookieData): read by ProviderRegistry2.getPrimaryId; missing login data reads as null.
 */
public class SecondaryValueStore extends ProtectedValueStore {
    private static final String PART_ONE = "ARNFe+FZK8CelF984DGG8g==\n";
    private static final String PART_ONE_KEY = "NaWz7RIlmUQpklcoUANdbw==\n";
    private static final String PART_ONE_IV = "6Cg0xq5AgjTB08HEX6Tddw==\n";

    public SecondaryValueStore(Context context) {
        super(context);
    }

    @Override
    public String getTag() {
        return "login";
    }

    @Override
    public String getTagName() {
        return "data_login";
    }

    @Override
    public String getKeyPart() {
        return CryptoUtils.decryptAes(CryptoUtils.decodeBase64(PART_ONE_KEY), PART_ONE,
                CryptoUtils.decodeBase64(PART_ONE_IV));
    }

    @Override
    public boolean isResultMissing() {
        return true;
    }
}

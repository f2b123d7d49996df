package unnamed;

import android.content.Context;

/**
 * Login store (the old host's key.CookieData): read by ProviderRegistry2.getPrimaryId; missing login data reads as null.
 */
public class SecondaryValueStore extends ProtectedValueStore {
    private static final String PART_ONE = "Yz+iudZM3ACwGTHmhHPVJg==\n";
    private static final String PART_ONE_KEY = "Dy/vkFsmUvDaEsCpAAcyPw==\n";
    private static final String PART_ONE_IV = "U7ziYgSWUaE1m5rhrVxAAw==\n";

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

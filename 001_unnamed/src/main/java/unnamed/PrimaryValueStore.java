package unnamed;

import android.content.Context;

/**
 * Plugin store (the old host's key.PluginUpdataData): read by ProviderRegistry2.getTertiaryId.
 */
public class PrimaryValueStore extends ProtectedValueStore {
    private static final String PART_ONE = "IShvc3ZKJ+TPPvv0LDuXQw==\n";
    private static final String PART_ONE_KEY = "/Fsi8yKOGpNHpQwhw9ThEQ==\n";
    private static final String PART_ONE_IV = "afTih7DdsuAlt6rrT/rl0Q==\n";

    public PrimaryValueStore(Context context) {
        super(context);
    }

    @Override
    public String getTag() {
        return "plugin";
    }

    @Override
    public String getTagName() {
        return "data_plugin";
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

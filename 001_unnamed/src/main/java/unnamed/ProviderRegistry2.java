package unnamed;

import android.content.Context;

public class ProviderRegistry2 {

    public final static int PROVIDER_ENABLED = 1;
    public Context mContext;
    public ProtectedValueStore primaryProvider;
    public ProtectedValueStore secondaryProvider;
    public ProtectedValueStore tertiaryProvider;
    public volatile static ProviderRegistry2 instance;

    /**
     * Double-checked lazy singleton. The volatile field makes other threads see a fully
     * constructed instance.
     */
    public static ProviderRegistry2 getInstance() {
        if (instance == null) {
            synchronized (ProviderRegistry2.class) {
                if (instance == null) {
                    instance = new ProviderRegistry2();
                }
            }
        }

        return instance;
    }

    public static void setupProvider(final ProtectedValueStore provider, final Context context) {
        provider.setListener(new DialogResultCallback(context));
        provider.saveConfig(false);
    }

    /**
     * Runs only the shared initialization. No context is stored and no provider is set up.
     */
    public static void initWithFlag(final Context context, boolean isSafe) {
        initInternal(context, isSafe);
    }

    /**
     * The context must be set before the providers are set up. The lazy getters create a provider
     * only when mContext is non-null, and setupProvider dereferences the provider it receives.
     */
    public static void init(final Context context) {
        initInternal(context, false);

        getInstance().setContext(context);

        setupProvider(getInstance().getSecondaryProvider(), context);
        setupProvider(getInstance().getTertiaryProvider(), context);
        setupProvider(getInstance().getPrimaryProvider(), context);
    }

    public static void initInternal(Context context, boolean isSafe) {
        CryptoUtils.setContext(context);
        DataSaveFiles.init(context, isSafe);
    }

    public static boolean isPrimaryEnabled() {
        return getInstance().getSecondaryProvider().hasResult();
    }

    public static boolean isSecondaryEnabled() {
        return getInstance().getSecondaryProvider().hasResult();
    }

    public static void track(String service) {
        getInstance().dispatch(getInstance().getSecondaryProvider(), service);
    }

    public static String getPrimaryId() {
        return getInstance().getSecondaryProvider().readResult(true);
    }

    public static String getSecondaryId() {
        return getInstance().getTertiaryProvider().readResult(true);
    }

    public static String getTertiaryId() {
        return getInstance().getPrimaryProvider().readResult(true);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * A null provider (no context set yet) makes tracking do nothing.
     */
    private void dispatch(ProtectedValueStore provider, String service) {
        if (provider != null) {
            provider.storeResult(service);
        }
    }

    /**
     * Created on first access once a context is set. Until then it stays null, and creation is
     * tried again on each call.
     */
    private ProtectedValueStore getPrimaryProvider() {
        if (primaryProvider == null && mContext != null) {
            primaryProvider = new PrimaryValueStore(mContext);
        }
        return primaryProvider;
    }

    private ProtectedValueStore getSecondaryProvider() {
        if (secondaryProvider == null && mContext != null) {
            secondaryProvider = new SecondaryValueStore(mContext);
        }
        return secondaryProvider;
    }

    private ProtectedValueStore getTertiaryProvider() {
        if (tertiaryProvider == null && mContext != null) {
            tertiaryProvider = new TertiaryValueStore(mContext);
        }
        return tertiaryProvider;
    }
}

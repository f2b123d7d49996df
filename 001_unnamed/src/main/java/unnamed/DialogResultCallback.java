/*
 * On a store state change, initializes the provider registry for this context only when the flag
 * is true, then always clears the cache and saves config.
 */
package unnamed;

import android.content.Context;

public final class DialogResultCallback implements ProtectedValueStore.StateListener {
    public final Context context;

    public DialogResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStateChanged(ProtectedValueStore store, boolean z) {
        if (z) {
            ProviderRegistry2.initWithFlag(this.context, true);
        }
        store.clearCache();
        store.saveConfig(true);
    }
}

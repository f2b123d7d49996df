/*
 * Maps each item type to one ItemProvider. A null provider throws InvalidProviderException, and a
 * later provider for an already registered type is ignored, so the first one wins.
 */
package unnamed;

import android.util.SparseArray;

public class ItemProviderRegistry {

    public SparseArray<ItemProvider> providers = new SparseArray<>();

    public SparseArray<ItemProvider> getProviders() {
        return providers;
    }

    public void register(ItemProvider provider) {
        if (provider == null) throw new InvalidProviderException("ItemProvider can not be null");
        int type = provider.getItemType();
        if (providers.get(type) == null) {
            providers.put(type, provider);
        }
    }

}

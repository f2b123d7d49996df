/*
 * Holds ViewModels by string key and calls clear() on each one it gives up: the replaced value
 * when put reuses a key, and every value when the cache itself is cleared.
 */
package unnamed;

import java.util.HashMap;

public class ReleasableCache {
    public final HashMap<String, ViewModel> entries = new HashMap<>();

    public final void put(String key, ViewModel viewModel) {
        ViewModel previous = entries.put(key, viewModel);

        if (previous != null) {
            previous.clear();
        }
    }

    public final void clear() {
        for (ViewModel viewModel : entries.values()) {
            viewModel.clear();
        }
        entries.clear();
    }

    public final ViewModel get(String key) {
        return entries.get(key);
    }
}

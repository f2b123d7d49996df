/*
 * Delivers one font result to every callback queued under cacheKey in
 * FontProvider.pendingCallbacks. The list is taken out and removed under FontProvider.LOCK, so
 * each queued list is dispatched once.
 */
package unnamed;

import java.util.ArrayList;

public final class CallbackDispatcher implements ThreadWorker.ResultCallback<FontProvider.FontResult> {
    public final String cacheKey;

    public CallbackDispatcher(String key) {
        this.cacheKey = key;
    }

    @Override
    public void onResult(FontProvider.FontResult result) {
        ArrayList<ThreadWorker.ResultCallback<FontProvider.FontResult>> arrayList;
        synchronized (FontProvider.LOCK) {
            arrayList = FontProvider.pendingCallbacks.get(this.cacheKey);
            // A missing entry means the key was already dispatched or never queued, and the method
            // returns without calling anything.
            if (arrayList == null) {
                return;
            }
            FontProvider.pendingCallbacks.remove(this.cacheKey);
        }
        // Callbacks run outside the lock
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).onResult(result);
        }
    }
}

/*
 * Returns fixed results without storing anything: loadItems gives a new empty list on each call,
 * and each write or delete method returns a future already completed with null, so callers waiting
 * on it continue at once and no item or key is touched.
 */
package unnamed;

import androidx.annotation.AnyThread;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SyncHandler {

    @WorkerThread
    public List<ShortcutInfoCompat> loadItems()
            throws Exception {
        // A fresh list each time, so a caller's changes never reach later calls.
        List<ShortcutInfoCompat> retList = new ArrayList<>();
        return retList;
    }

    // Nothing to write; hands back an already completed future.
    @AnyThread
    public ListenableFuture<Void> flushPending() {
        ResultFuture<Void> future = ResultFuture.create();
        future.set(null);
        return future;
    }

    @AnyThread
    public ListenableFuture<Void> saveItems(List<ShortcutInfoCompat> items) {
        ResultFuture<Void> future = ResultFuture.create();
        future.set(null);
        return future;
    }

    @AnyThread
    public ListenableFuture<Void> deleteKeys(List<String> auxiliaryIds) {
        ResultFuture<Void> future = ResultFuture.create();
        future.set(null);
        return future;
    }
}

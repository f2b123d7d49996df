/*
 * Drops a client's connection record from the service's map, keyed by the binder of the client
 * callbacks. If a record was present, it is also unlinked as that binder's death recipient.
 */
package unnamed;

import android.os.IBinder;

import androidx.media.MediaBrowserServiceCompat;

/**
 * Removes a client's connection from the service and unlinks its death recipient.
 */
public class ConnectionRemover implements Runnable {


    public final MediaBrowserServiceCompat.on callbacks;
    public final MediaBrowserServiceCompat.forth outer;

    public ConnectionRemover(MediaBrowserServiceCompat.forth outer, MediaBrowserServiceCompat.on callbacks) {
        this.outer = outer;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        IBinder binder = callbacks.asBinder();
        // remove returns null when the binder has no entry, so unlinking happens only for a
        // registered connection.
        MediaBrowserServiceCompat.score record = outer.this$0.lf.remove(binder);
        if (record != null) {
            binder.unlinkToDeath(record, 0);
        }
    }
}

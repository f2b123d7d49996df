/*
 * Iterates over the owning service's connection map and calls onConnect on each record, passing
 * that record's root id and root extras together with the stored session token. A connection whose
 * callback throws RemoteException is logged and removed from the map during the same pass, so
 * later runs skip it.
 */
package unnamed;

import android.os.RemoteException;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

import java.util.Iterator;

/**
 * Sends the session token to every connected browser and drops connections that are no longer valid.
 */
public class ResultNotifier implements Runnable {
    public final MediaBrowserServiceCompat.MediaBrowserServiceImplBase owner;
    public final MediaSessionCompat.Token token;

    public ResultNotifier(MediaBrowserServiceCompat.MediaBrowserServiceImplBase owner,
                         MediaSessionCompat.Token token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void run() {
        // Uses the live values view of the map, so removing through this iterator also removes the
        // entry from mConnections.
        final Iterator<MediaBrowserServiceCompat.ConnectionRecord> iter = owner.this$0.mConnections.values().iterator();
        while (iter.hasNext()) {
            final MediaBrowserServiceCompat.ConnectionRecord connection = iter.next();
            try {
                connection.callbacks.onConnect(connection.root.getRootId(), token,
                        connection.root.getExtras());
            } catch (RemoteException exception) {
                Log.w("MBServiceCompat", "Connection for " + connection.pkg + " is no longer valid.");
                // Removing through the iterator, not the map, keeps the iteration valid while
                // entries are dropped.
                iter.remove();
            }
        }
    }
}

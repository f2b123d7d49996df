/*
 * Runs as a task that delivers a media session token to a connection. It empties the connection's
 * queue of pending bundles and then passes the token to SessionUtils for fcb.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media.MediaBrowserServiceCompat;

/**
 * Hands a session token to the service, first putting the session binder into every
 * pending extras bundle.
 */
public class SessionTokenUpdater implements Runnable {
    public final MediaBrowserServiceCompat.seven connection;
    public final MediaSessionCompat.Token token;

    public SessionTokenUpdater(MediaBrowserServiceCompat.seven connection, MediaSessionCompat.Token token) {
        this.connection = connection;
        this.token = token;
    }

    @Override
    public void run() {
        if (!connection.ecb.isEmpty()) {
            IInterface binder = token.getExtraBinder();
            if (binder != null) {
                for (Bundle extra : connection.ecb) {
                    BundleUtils.putBinder(extra, "extra_session_binder", binder.asBinder());
                }
            }
            // The queue is cleared even when the token has no extra binder, so those bundles never
            // receive one.
            connection.ecb.clear();
        }
        // Runs whether or not any bundles were queued.
        SessionUtils.setToken(connection.fcb, token.getToken());
    }
}

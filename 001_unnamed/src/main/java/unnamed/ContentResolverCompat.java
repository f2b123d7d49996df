package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

/**
 * Compatibility version of ContentResolver for implementation on different Android implementations
 * specifically around cancellation support.
 *
 */
public final class ContentResolverCompat {

    /**
     * Compatibility version of ContentResolver#query(Uri, String[], String, String[], String, CancellationSignal).
     * This works across implementation by using different methods.
     * @throws CanceledOperationException
     */
    @SuppressLint("NewApi")
    public static Cursor query(ContentResolver cr, Uri url, String[] projection,
            String selection, String[] selectionArgs, String sortOrder, CryptoSource cancellationSignal) {
        // On Jelly Bean and later the platform query accepts a CancellationSignal. The wrapper's
        // signal object is passed through, and a null wrapper means the query cannot be cancelled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                return cr.query(url, projection, selection, selectionArgs, sortOrder,
                        (CancellationSignal) (cancellationSignal != null ? cancellationSignal.getSignalObject() : null));
            } catch (Exception e) {
                // Platform cancellation is rethrown as CanceledOperationException, so callers
                // catch the same type on every API level.
                if (e instanceof OperationCanceledException) {
                    throw new CanceledOperationException();
                }
                throw e;
            }
        } else {
            // Older levels have no cancellable query. Cancellation is checked only once, before
            // the query starts.
            if (cancellationSignal != null) {
                cancellationSignal.throwIfCanceled();
            }
            return cr.query(url, projection, selection, selectionArgs, sortOrder);
        }
    }
}

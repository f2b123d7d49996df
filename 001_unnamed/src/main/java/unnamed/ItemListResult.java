/*
 * Adapts a list of media items for a session result sender. Each MediaItem is written into its own
 * newly obtained Parcel, and the resulting list of parcels is sent; detach is passed straight to
 * the sender.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.List;

public class ItemListResult extends MediaBrowserServiceCompat.brought<List<MediaBrowserCompat.MediaItem>> {
    public final MediaBrowserServiceCompat.seven serviceHolder;
    public final SessionUtils.ResultSender result;

    public ItemListResult(MediaBrowserServiceCompat.seven serviceHolder, Object obj, SessionUtils.ResultSender sessionChannelListener) {
        super(obj);
        this.serviceHolder = serviceHolder;
        this.result = sessionChannelListener;
    }

    @Override
    public void detach() {
        this.result.detach();
    }

    @Override
    public void ma(List<MediaBrowserCompat.MediaItem> list) {
        List list2;
        // A null list is sent on as null, not as an empty list.
        if (list != null) {
            list2 = new ArrayList();
            for (MediaBrowserCompat.MediaItem mediaItem : list) {
                Parcel obtain = Parcel.obtain();
                // Flags value 0 writes the item with no extra parcelable flags.
                mediaItem.writeToParcel(obtain, 0);
                list2.add(obtain);
            }
        } else {
            list2 = null;
        }
        this.result.sendResult(list2);
    }
}

/*
 * Sends the result of a media search back through a ResultReceiver once the service delivers it.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.os.ResultReceiver;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

public class SearchResultCallback2
        extends MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> {
    public final ResultReceiver receiver;
    public final MediaBrowserServiceCompat service;

    public SearchResultCallback2(MediaBrowserServiceCompat service, Object request, ResultReceiver cb) {
        super(request);
        this.service = service;
        this.receiver = cb;
    }

    @Override
    public void ma(List<MediaBrowserCompat.MediaItem> list) {
        // Result code -1 with no data is sent when flag bit 4 is set or the list is null.
        // Otherwise code 0 carries the items as a parcelable array under search_results.
        if ((this.getFlags() & 4) != 0 || list == null) {
            this.receiver.send(-1, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelableArray("search_results", list.toArray(new MediaBrowserCompat.MediaItem[0]));
            this.receiver.send(0, bundle);
        }
    }
}

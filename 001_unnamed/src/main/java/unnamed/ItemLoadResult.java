package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.os.ResultReceiver;

import androidx.media.MediaBrowserServiceCompat;

/**
 * Result that delivers a loaded media item to a {@link ResultReceiver}.
 */
public class ItemLoadResult extends MediaBrowserServiceCompat.Result<MediaBrowserCompat.MediaItem> {

    public final ResultReceiver receiver;
    public final MediaBrowserServiceCompat service;

    public ItemLoadResult(MediaBrowserServiceCompat service, Object o, ResultReceiver receiver) {
        super(o);
        this.service = service;
        this.receiver = receiver;
    }

    /**
     * Code -1 with no bundle reports an error. Code 0 carries the item under "media_item", even
     * when the item is null.
     */
    @Override
    public void ma(MediaBrowserCompat.MediaItem item) {
        // flag 2: the result was sent with an error
        if ((getFlags() & 2) != 0) {
            receiver.send(-1, null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("media_item", item);
        receiver.send(0, bundle);
    }

}

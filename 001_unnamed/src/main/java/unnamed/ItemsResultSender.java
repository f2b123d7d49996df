/*
 * Adapts a compat media browser result to the API 26 result wrapper: when a list of media items is
 * sent, each item is flattened into its own Parcel and the parcels are forwarded together with
 * this result's flags, while detach is passed straight to the wrapper.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.MediaBrowserServiceCompatApi26;

import java.util.ArrayList;
import java.util.List;

public class ItemsResultSender extends MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> {

    public final MediaBrowserServiceCompat.MediaBrowserImplApi26 outer;
    public final MediaBrowserServiceCompatApi26.ResultWrapper resultSender;

    public ItemsResultSender(MediaBrowserServiceCompat.MediaBrowserImplApi26 outer, Object obj,
                                             MediaBrowserServiceCompatApi26.ResultWrapper resultSender) {
        super(obj);
        this.outer = outer;
        this.resultSender = resultSender;
    }

    @Override
    public void detach() {
        resultSender.detach();
    }

    @Override
    public void onResultSent(List<MediaBrowserCompat.MediaItem> list) {
        List<Parcel> parcelList;
        // A null list stays null instead of becoming an empty list of parcels.
        if (list != null) {
            parcelList = new ArrayList<>();
            for (MediaBrowserCompat.MediaItem mediaItem : list) {
                // One pooled Parcel per item, written with flags 0; none of them are recycled in
                // this method.
                Parcel parcel = Parcel.obtain();
                mediaItem.writeToParcel(parcel, 0);
                parcelList.add(parcel);
            }
        } else {
            parcelList = null;
        }
        resultSender.sendResult(parcelList, getFlags());
    }
}

/*
 * Adapts a MediaBrowserServiceCompat result into a ResultReceiver: each of the three overridden
 * callbacks forwards its Bundle with a fixed result code of -1, 1 or 0, so the receiver tells the
 * outcomes apart only by that code.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import androidx.media.MediaBrowserServiceCompat;

/**
 * 结果回调
 */
public class BrowserResultCallback extends MediaBrowserServiceCompat.Result<Bundle> {

    public final ResultReceiver receiver;

    public final MediaBrowserServiceCompat service;

    public BrowserResultCallback(MediaBrowserServiceCompat serviceCompat, Object obj, ResultReceiver resultReceiver) {
        super(obj);
        this.service = serviceCompat;
        this.receiver = resultReceiver;
    }


    @Override
    public void o(Bundle bundle) {
        this.receiver.send(-1, bundle);
    }

    @Override
    public void p(Bundle bundle) {
        this.receiver.send(1, bundle);
    }

    @Override
    public void ma(Bundle bundle) {
        this.receiver.send(0, bundle);
    }
}

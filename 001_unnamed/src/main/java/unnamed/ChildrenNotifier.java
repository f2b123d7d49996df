/*
 * Runnable that, when run, visits each key in owner.this$0.lf, fetches its
 * MediaBrowserServiceCompat.score value and passes that value with the stored parentId and options
 * to owner.a.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

import androidx.media.MediaBrowserServiceCompat;

import java.util.Iterator;

public class ChildrenNotifier implements Runnable {
    public final MediaBrowserServiceCompat.seven owner;
    public final String parentId;
    public final Bundle options;

    public ChildrenNotifier(MediaBrowserServiceCompat.seven owner, String parentId, Bundle options) {
        this.owner = owner;
        this.parentId = parentId;
        this.options = options;
    }

    @Override
    public void run() {
        Iterator<IBinder> iterator = this.owner.this$0.lf.keySet().iterator();

        while(iterator.hasNext()) {
            IBinder binder = iterator.next();
            MediaBrowserServiceCompat.score connection = this.owner.this$0.lf.get(binder);
            // The same parentId and options go to every entry, and an empty map makes run do
            // nothing.
            this.owner.a(connection, this.parentId, this.options);
        }

    }
}

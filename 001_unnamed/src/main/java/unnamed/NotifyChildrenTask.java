/*
 * Task that, when run, finds the connection whose Ybb equals the stored subscription and passes
 * it, with the parent id and options, to the owner's b method.
 */
package unnamed;

import android.os.Bundle;

import androidx.media.MediaBrowserServiceCompat;

public class NotifyChildrenTask implements Runnable {

    public final Bundle options;
    public final String parentId;

    public final qj.score subscription;

    public final MediaBrowserServiceCompat.fathers owner;

    public NotifyChildrenTask(
            MediaBrowserServiceCompat.fathers owner,
            qj.score subscription,
            String parentId,
            Bundle options) {
        this.owner = owner;
        this.subscription = subscription;
        this.parentId = parentId;
        this.options = options;
    }


    @Override
    public void run() {
        // Only the first matching connection is used; if none matches, nothing is called.
        for (int i = 0; i < owner.this$0.lf.size(); i++) {
            MediaBrowserServiceCompat.score connection = owner.this$0.lf.valueAt(i);
            if (connection.Ybb.equals(subscription)) {
                owner.b(connection, parentId, options);
                break;
            }
        }
    }
}

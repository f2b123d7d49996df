/*
 * When run, calls remove on the outer service instance's lf, passing the binder of the held
 * callbacks.
 */
package unnamed;

import androidx.media.MediaBrowserServiceCompat;

public class RemoveCallbackRunnable implements Runnable
{

    public final MediaBrowserServiceCompat.score target;

    public RemoveCallbackRunnable(MediaBrowserServiceCompat.score owner)
    {
        target = owner;
    }

    @Override
    public void run()
    {
        target.this$0.lf.remove(target.callbacks.asBinder());
    }
}

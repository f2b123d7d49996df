package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A frame step that reposts itself on the main thread between start() and stop(); destroy() lets go of the handler.
 */
public abstract class TickRunnable implements Runnable {
    public Handler handler = new Handler(Looper.getMainLooper());

    public abstract void start();

    public abstract void stop();

    public abstract void destroy();
}

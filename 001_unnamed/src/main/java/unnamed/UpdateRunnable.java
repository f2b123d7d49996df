/*
 * On each run, records SystemClock.uptimeMillis as the provider's last frame time and only then
 * dispatches the frame, so the time is stored before dispatchFrame runs.
 */
package unnamed;

import android.os.SystemClock;

public class UpdateRunnable implements Runnable {
    public final AnimationLoop.FrameProvider owner;

    public UpdateRunnable(AnimationLoop.FrameProvider provider) {
        this.owner = provider;
    }

    @Override // java.lang.Runnable
    public void run() {
        AnimationLoop.FrameProvider.setLastFrameTime(this.owner, SystemClock.uptimeMillis());
        this.owner.dispatcher.dispatchFrame();
    }
}

/*
 * On each run, stores the current uptime in the given clock, then calls its ticker, so the new
 * time is set before tick() runs.
 */
package unnamed;

import android.os.SystemClock;

public class ClockUpdateTask implements Runnable {
    public ClockUpdateTask(final FrameTimer.Clock clock) {
        this.clock = clock;
    }
    @Override
    public void run() {
        clock.lastTickMillis = SystemClock.uptimeMillis();
        clock.ticker.tick();
    }

    public final FrameTimer.Clock clock;
}

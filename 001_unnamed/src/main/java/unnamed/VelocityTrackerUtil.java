/*
 * Static forwarders that read a VelocityTracker's X or Y velocity, passing the int argument as the
 * pointer id.
 */
package unnamed;

import android.view.VelocityTracker;

@Deprecated
public final class VelocityTrackerUtil {

    @Deprecated
    public static float getXVelocityAt(VelocityTracker velocityTracker, int index) {
        return velocityTracker.getXVelocity(index);
    }

    @Deprecated
    public static float getYVelocityAt(VelocityTracker velocityTracker, int index) {
        return velocityTracker.getYVelocity(index);
    }
}

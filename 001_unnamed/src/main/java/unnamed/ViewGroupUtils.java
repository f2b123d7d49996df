/*
 * Picks an implementation by platform API level. On API 18 and above, layout suppression and group
 * overlays go through the Api18 helper and OverlayWrapper. Below that level, the Api14 helpers are
 * used instead.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

public class ViewGroupUtils {

    public static void suppressLayout(ViewGroup group, boolean suppress) {

        if (Build.VERSION.SDK_INT >= 18) {
            LayoutSuppressionApi18.suppressLayout(group, suppress);
        } else {
            LayoutSuppressionApi14.suppressLayout(group, suppress);
        }
    }

    public static ViewContainer createGroupOverlay(ViewGroup group) {
        if (Build.VERSION.SDK_INT >= 18) {
            return new OverlayWrapper(group);
        } else {
            return GroupOverlayApi14.createFrom(group);
        }
    }
}

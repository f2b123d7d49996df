/*
 * Accessibility delegate that keeps the platform's default node info for a host view, then adds
 * one flag announcing that the view can open a popup.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.ActivityChooserView;

public class ChooserAccessibilityDelegate extends View.AccessibilityDelegate {

    public final ActivityChooserView chooserView;

    public ChooserAccessibilityDelegate(ActivityChooserView activityChooserView) {
        this.chooserView = activityChooserView;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
        // Runs after the super call so the popup flag is added on top of the default node state
        // rather than replaced by it.
        BuildConfig7.wrap(accessibilityNodeInfo).setCanOpenPopup(true);
    }
}

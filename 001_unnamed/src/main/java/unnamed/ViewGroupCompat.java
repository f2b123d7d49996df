/*
 * Static helpers that call ViewGroup features when the running API level has them and fall back
 * otherwise: layout mode needs API 18, and transition group and nested scroll axes need API 21.
 * Below 21 the transition-group flag is kept in a view tag, and isTransitionGroup also counts a
 * background or a transition name as making the group one. The two deprecated wrappers only
 * forward to the ViewGroup method.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.core.R;

public final class ViewGroupCompat
{

    /**
     * These values match the platform's ViewGroup layout mode constants.
     */
    public static final int LAYOUT_MODE_CLIP_BOUNDS = 0;
    public static final int LAYOUT_MODE_OPTICAL_BOUNDS = 1;

    /**
     * @deprecated this method is deprecated. Use {@link ViewGroup#setMotionEventSplittingEnabled(boolean)} directly.
     */
    @Deprecated
    public static void setMotionEventSplittingEnabled(ViewGroup viewgroup, boolean flag)
    {
        viewgroup.setMotionEventSplittingEnabled(flag);
    }

    public static void setTransitionGroup(@NonNull ViewGroup group, boolean isTransitionGroup) {
        if (Build.VERSION.SDK_INT >= 21) {
            group.setTransitionGroup(isTransitionGroup);
        } else {
            // The flag is stored as a Boolean under tag_transition_group, where isTransitionGroup
            // reads it back.
            group.setTag(R.id.tag_transition_group, Boolean.valueOf(isTransitionGroup));
        }

    }

    public static int getLayoutMode(@NonNull ViewGroup group) {
        // Below API 18 it reports 0, the same value as LAYOUT_MODE_CLIP_BOUNDS.
        return Build.VERSION.SDK_INT >= 18 ? group.getLayoutMode() : 0;
    }

    public static int getNestedScrollAxes2(@NonNull ViewGroup group) {
        if (Build.VERSION.SDK_INT >= 21) {
            return group.getNestedScrollAxes();
        } else {
            // Before API 21 only groups that implement NestedScrollingParentCompat report axes;
            // any other group gives 0, meaning no axes.
            return group instanceof NestedScrollingParentCompat?((NestedScrollingParentCompat)group).getNestedScrollAxes():0;
        }
    }

    public static boolean isTransitionGroup(@NonNull ViewGroup group) {
        if (Build.VERSION.SDK_INT >= 21) {
            return group.isTransitionGroup();
        } else {
            Boolean value = (Boolean)group.getTag(R.id.tag_transition_group);
            // Without a true tag, a group still counts if it has a background or a transition
            // name. For example, a plain group with a background returns true.
            return value != null && value.booleanValue() || group.getBackground() != null || ViewCompatHelper.getTransitionName(group) != null;
        }
    }

    /**
     * @deprecated this method is deprecated. Use {@link ViewGroup#onRequestSendAccessibilityEvent(View, AccessibilityEvent)} directly.
     */
    @Deprecated
    public static boolean onRequestSendAccessibilityEvent(ViewGroup viewgroup, View view, AccessibilityEvent accessibilityevent)
    {
        return viewgroup.onRequestSendAccessibilityEvent(view, accessibilityevent);
    }

    public static void setLayoutMode(@NonNull ViewGroup group, int layoutMode) {
        if (Build.VERSION.SDK_INT >= 18) {
            // Below API 18 the call is dropped without notice, so getLayoutMode still reports 0.
            group.setLayoutMode(layoutMode);
        }

    }
}

/*
 * Static entry point that forwards view, activity, key and custom events to the ActivityTimer
 * singleton. It does so only while neither TrackerConfig nor ActivityTimer reports being disabled.
 * addListener registers with ActivityTimer without that check.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

public class TrackerFacade {

    public static void onViewAttached(final View rootView, final Activity activity) {
        // Both flags are read on every call, so a change to either one takes effect at the next
        // event.
        if (!TrackerConfig.getInstance().isDisabled()) {
            if (!ActivityTimer.getInstance().isDisabled()) {
                ActivityTimer.getInstance().onViewAttached(rootView, activity);
            }
        }
    }

    /**
     * No disabled check here, unlike the other methods.
     */
    public static void addListener(PageTracker.Listener listener) {
        ActivityTimer.getInstance().addListener(listener);
    }

    public static void onActivityFocus(final Activity activity, boolean containFragment) {

        // Focus, pause and resume return at once when containFragment is false, so nothing is
        // forwarded for such calls.
        if (!containFragment) {
            return;
        }
        if (!TrackerConfig.getInstance().isDisabled()) {
            if (!ActivityTimer.getInstance().isDisabled()) {
                ActivityTimer.getInstance().onActivityFocus(activity);
            }
        }
    }

    public static void onActivityPause(final Activity activity, boolean containFragment) {

        if (!containFragment) {
            return;
        }
        if (!TrackerConfig.getInstance().isDisabled()) {
            if (!ActivityTimer.getInstance().isDisabled()) {
                ActivityTimer.getInstance().onActivityPause(activity);
            }
        }
    }

    /**
     * Same guard order as focus and pause: the fragment flag is checked before either disabled
     * flag.
     */
    public static void onActivityResume(final Activity activity, boolean containFragment) {

        if (!containFragment) {
            return;
        }
        if (!TrackerConfig.getInstance().isDisabled()) {
            if (!ActivityTimer.getInstance().isDisabled()) {
                ActivityTimer.getInstance().onActivityResume(activity);
            }
        }
    }


    /**
     * Key events are forwarded without any containFragment check.
     */
    public static void onKeyEvent(KeyEvent keyEvent) {
        if (!TrackerConfig.getInstance().isDisabled()) {
            if (!ActivityTimer.getInstance().isDisabled()) {
                ActivityTimer.getInstance().onKeyEvent(keyEvent);
            }
        }
    }

    /**
     * 自定义事件
     *
     * @param eventId
     */
    public static void onEvent(String eventId) {
        // Custom events are forwarded only when both TrackerConfig and ActivityTimer are enabled.
        if (!TrackerConfig.getInstance().isDisabled()) {
            if (!ActivityTimer.getInstance().isDisabled()) {
                ActivityTimer.getInstance().onEvent(eventId);
            }
        }
    }

}

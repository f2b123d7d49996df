/*
 * Shows and hides one tooltip popup at a time for anchor views, driven by long press, mouse hover
 * and detachment from the window. Each handler registers itself as its view's long-click and hover
 * listener. The static sVisibleHandler tracks the handler with a visible popup, and sHoverHandler
 * tracks the one with a pending delayed runnable. Hover moves past the touch slop schedule that
 * runnable through setActiveHandler. show() replaces any visible tooltip, posts an auto-hide and
 * listens for detach so that hide() can clean up.
 */
package unnamed;

import androidx.annotation.RestrictTo;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityManager;

/**
 *
 * This class handles showing and hiding of custom tooltips on views.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TooltipHandler implements View.OnLongClickListener, View.OnHoverListener, View.OnAttachStateChangeListener {
    public static final String TAG = "TooltipCompatHandler";

    public static final long LONG_PRESS_HIDE_DELAY_MS = 2500;

    public static final long HOVER_HIDE_DELAY_MS = 15000;

    public static final long ACCESSIBILITY_HIDE_DELAY_MS = 3000;

    public static TooltipHandler sVisibleHandler; // Only one tooltip is shown at a time.

    public static TooltipHandler sHoverHandler;

    public final View view;

    public final CharSequence tooltipText;

    public final Runnable checkForLongPress = new DbFlushRunnable(this);

    public final Runnable hideRunnable = new HideRunnable(this);

    public final int touchSlop;

    public TooltipPopup popup;

    /**
     * Anchor for the popup, in view coordinates. After resetAnchor it is Integer.MAX_VALUE, so the
     * next hover move at an ordinary in-view position always exceeds the slop.
     */
    public int anchorX;

    public int anchorY;

    public boolean fromTouch;

    public TooltipHandler(View anchor, CharSequence tooltipText) {
        view = anchor;
        this.tooltipText = tooltipText;
        touchSlop = TouchSlopHelper.getScaledTouchSlop(ViewConfiguration.get(view.getContext()));
        resetAnchor();
        // Registering itself replaces any earlier listeners on the view; this keeps the handler
        // reachable even though setTooltipText does not store it.
        view.setOnLongClickListener(this);
        view.setOnHoverListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press anchors the popup at the view's centre, e.g. a 200x80 view gives (100, 40);
        // returning true consumes the long click.
        anchorX = v.getWidth() / 2;
        anchorY = v.getHeight() / 2;
        show(true);
        return true;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        // While a touch-started popup is shown, hover events are ignored so they cannot reschedule
        // or hide it.
        if (popup != null && fromTouch) {
            return false;
        } else {
            final AccessibilityManager manager =
                    (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            // When touch exploration is on, hover events are left untouched.
            if (manager.isEnabled() && manager.isTouchExplorationEnabled()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_HOVER_MOVE:
                    if (view.isEnabled() && popup == null && hasMovedBeyondSlop(event)) {
                        setActiveHandler(this);
                    }
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                    // Exited the view with a mouse.
                    resetAnchor();
                    hide();
                    break;
                default:
                    break;
            }
            // Every branch returns false, so the view's own hover handling still runs.
            return false;
        }
    }

    private boolean hasMovedBeyondSlop(MotionEvent event) {
        final int newAnchorX = (int) event.getX();
        final int newAnchorY = (int) event.getY();
        // E.g. with slop 8, anchor (100, 40) and an event at (105, 50), dy is 10 > 8, so the
        // anchor moves to (105, 50) and true is returned.
        if (Math.abs(newAnchorX - anchorX) > touchSlop || Math.abs(newAnchorY - anchorY) > touchSlop) {
            anchorX = newAnchorX;
            anchorY = newAnchorY;
            return true;
        }
        return false;
    }

    public static void setTooltipText(View view, CharSequence tooltipText) {
        if (sHoverHandler != null && sHoverHandler.view == view) {
            setActiveHandler(null); // Cancel any pending timing for the handler.
        }
        // Null or empty text removes tooltip behaviour: the tooltip is hidden if it belongs to
        // this view, and both listeners are cleared.
        if (TextUtils.isEmpty(tooltipText)) {
            if (sVisibleHandler != null && sVisibleHandler.view == view) {
                sVisibleHandler.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
        } else {
            new TooltipHandler(view, tooltipText);
        }
    }

    /**
     * 隐藏当前可见的Tooltip，如果有的话
     */
    public void hide() {
        // Only the visible handler owns a popup, so only it tears the popup down and drops the
        // attach listener added in show().
        if (sVisibleHandler == this) {
            sVisibleHandler = null;
            if (popup != null) {
                popup.hide();
                popup = null;
                resetAnchor();
                view.removeOnAttachStateChangeListener(this);
            } else {
                Log.e(TAG, "sActiveHandler.mPopup == null");
            }
        }
        if (sHoverHandler == this) {
            setActiveHandler(null);
        }
        view.removeCallbacks(hideRunnable);
    }

    /**
     * 显示tooltip。
     *
     * @param fromTouch 表示此事件是否来自触摸。
     */
    public void show(boolean fromTouch) {
        if (!ViewCompatHelper.isAttachedCompat(view)) { // If the view isn't attached, don't show the tooltip.
            return;
        }
        // Cancels any pending hover runnable, this handler's included, before this handler becomes
        // the visible one.
        setActiveHandler(null);
        if (sVisibleHandler != null) {
            sVisibleHandler.hide(); // Hide any previous tooltip.
        }
        sVisibleHandler = this;
        this.fromTouch = fromTouch;
        popup = new TooltipPopup(view.getContext());
        popup.show(view, anchorX, anchorY, this.fromTouch, tooltipText);
        view.addOnAttachStateChangeListener(this);
        final long timeout;
        if (this.fromTouch) {
            timeout = LONG_PRESS_HIDE_DELAY_MS;
        } else if ((ViewCompatHelper.getAccessibilityFlags(view) & 1) == 1) {
            timeout = ACCESSIBILITY_HIDE_DELAY_MS - ViewConfiguration.getLongPressTimeout();
        } else {
            timeout = HOVER_HIDE_DELAY_MS - ViewConfiguration.getLongPressTimeout();
        }
        view.removeCallbacks(hideRunnable);
        view.postDelayed(hideRunnable, timeout);
    }

    private void resetAnchor() {
        anchorX = Integer.MAX_VALUE;
        anchorY = Integer.MAX_VALUE;
    }

    @Override
    public void onViewAttachedToWindow(View v) { // empty
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detaching hides the tooltip, so no popup or posted auto-hide outlives the view's window.
        hide();
    }

    public static void setActiveHandler(TooltipHandler handler) {
        if (sHoverHandler != null) {
            sHoverHandler.cancelLongPress();
        }
        sHoverHandler = handler;
        if (sHoverHandler != null) {
            sHoverHandler.scheduleLongPress();
        }
    }

    private void cancelLongPress() {
        view.removeCallbacks(checkForLongPress);
    }

    /**
     * Posts checkForLongPress after the long-press timeout; cancelLongPress removes it again when
     * another handler takes over.
     */
    private void scheduleLongPress() {
        view.postDelayed(checkForLongPress, ViewConfiguration.getLongPressTimeout());
    }
}

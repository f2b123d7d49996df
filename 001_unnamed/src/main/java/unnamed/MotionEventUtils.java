package unnamed;

import androidx.annotation.NonNull;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Static checks on a MotionEvent's action, meta state, button state and tool type.
 */
public final class MotionEventUtils {

    /** @return {@code true} if this event corresponds to {@link MotionEvent#ACTION_CANCEL}. */
    public static boolean isActionCancel(@NonNull MotionEvent motionEvent) {
        return motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL;
    }

    /** @return {@code true} if this event corresponds to {@link MotionEvent#ACTION_MOVE}. */
    public static boolean isActionMove(@NonNull MotionEvent motionEvent) {
        return motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    /**
     * @return {@code true} if this event corresponds to {@link MotionEvent#ACTION_POINTER_DOWN}.
     */
    public static boolean isActionPointerDown(@NonNull MotionEvent motionEvent) {
        // getActionMasked strips the pointer index, so this matches a second finger going down
        // whichever pointer it is.
        return motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN;
    }

    /**
     * @return {@code true} if this event corresponds to {@link MotionEvent#ACTION_POINTER_UP}.
     */
    public static boolean isActionPointerUp(@NonNull MotionEvent motionEvent) {
        return motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
    }

    /** @return {@code true} if this event corresponds to {@link MotionEvent#ACTION_UP}. */
    public static boolean isActionUp(@NonNull MotionEvent motionEvent) {
        return motionEvent.getActionMasked() == MotionEvent.ACTION_UP;
    }

    /** @return {@code true} if the user is pressing the alt key. */
    public static boolean isAltPressed(@NonNull MotionEvent motionEvent) {
        // META_ALT_ON is set when either alt key is down, so left and right alt both count.
        return hasBit(motionEvent.getMetaState(), KeyEvent.META_ALT_ON);
    }

    /** @return {@code true} if the user is pressing the ctrl key. */
    public static boolean isCtrlPressed(@NonNull MotionEvent motionEvent) {
        return hasBit(motionEvent.getMetaState(), KeyEvent.META_CTRL_ON);
    }

    /**
     * @return {@code true} if this event happened via a device with {@link
     *     MotionEvent#TOOL_TYPE_MOUSE}.
     */
    public static boolean isMouseTool(@NonNull MotionEvent motionEvent) {
        // Only the first pointer's tool type is checked.
        return motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE;
    }

    /**
     * @return {@code true} if this is a move event with {@link #isPrimaryButtonPressed}
     * held.
     */
    public static boolean isPrimaryDrag(MotionEvent motionEvent) {
        return isPrimaryButtonPressed(motionEvent) && isActionMove(motionEvent);
    }

    /**
     * @return {@code true} if this event happened via a device with buttons {@link
     *     MotionEvent#BUTTON_PRIMARY} pressed.
     */
    public static boolean isPrimaryButtonPressed(@NonNull MotionEvent motionEvent) {
        return hasButton(motionEvent, MotionEvent.BUTTON_PRIMARY);
    }

    /**
     * @return {@code true} if this event happened via a device with buttons {@link
     *     MotionEvent#BUTTON_SECONDARY} pressed.
     *
     *     <p>The secondary button is also known as the right button on most devices.
     */
    public static boolean isSecondaryButtonPressed(@NonNull MotionEvent motionEvent) {
        return hasButton(motionEvent, MotionEvent.BUTTON_SECONDARY);
    }

    /** @return {@code true} if the user is pressing the shift key. */
    public static boolean isShiftPressed(@NonNull MotionEvent motionEvent) {
        return hasBit(motionEvent.getMetaState(), KeyEvent.META_SHIFT_ON);
    }

    /**
     * @return {@code true} if this event happened via a device with buttons {@link
     *     MotionEvent#BUTTON_TERTIARY} pressed.
     *
     *     <p>The tertiary button is also known as the middle or scroller button on most devices.
     */
    public static boolean isTertiaryButtonPressed(@NonNull MotionEvent motionEvent) {
        return hasButton(motionEvent, MotionEvent.BUTTON_TERTIARY);
    }

    /**
     * Whether this event corresponds to {@link #isMouseTool(MotionEvent)} and {@link
     * #isActionMove(MotionEvent)} with no buttons pressed.
     *
     * @param motionEvent A motion event.
     */
    public static boolean isMouseHover(@NonNull MotionEvent motionEvent) {
        // A button state of 0 means no button is held. The action checked is ACTION_MOVE, not a
        // hover action.
        return isMouseTool(motionEvent)
                && isActionMove(motionEvent)
                && motionEvent.getButtonState() == 0;
    }

    /**
     * Any-bit test: true if target and bits share at least one set bit. For example, 0b0110 with
     * 0b0011 gives true.
     */
    public static boolean hasBit(int target, int bits) {
        return (target & bits) != 0;
    }

    /**
     * @return {@code true} if this event happened via a device with button {@code button}, as
     *     defined in {@link MotionEvent}, pressed.
     */
    public static boolean hasButton(MotionEvent motionEvent, int button) {
        // All-bits test, unlike hasBit. Button 0 gives false rather than matching every event. For
        // example, PRIMARY|SECONDARY held with PRIMARY asked gives true.
        return button != 0 && (motionEvent.getButtonState() & button) == button;
    }

    /**
     * Returns the location of the event. Equivalent to getting the MotionEvent's x and y values,
     * casting to int, and creating a {@link Point}.
     */
    public static Point toPoint(@NonNull MotionEvent motionEvent) {
        // The cast truncates toward zero, so 10.9 becomes 10 and -0.5 becomes 0.
        return new Point((int) motionEvent.getX(), (int) motionEvent.getY());
    }
}

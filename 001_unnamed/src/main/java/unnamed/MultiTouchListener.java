/*
 * Detects three fingers landing together and staying down. A third pointer going down within 50 ms
 * of the first down schedules message 100 on the owner's handler after 2500 ms. A fourth pointer,
 * or any pointer lift before 2500 ms, removes it. Every touch event also sets ActivityCallbackHook
 * enabled, and key events are ignored.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class MultiTouchListener implements WindowCallbackWrapper.InputListener {
    public MultiTouchListener(ActivityCallbackHook hook) {
        this.owner = hook;
    }

    public final ActivityCallbackHook owner;

    @Override
    public void onKeyEvent(KeyEvent keyEvent) {
    }

    @Override
    public void onTouchEvent(MotionEvent motionEvent) {
        ActivityCallbackHook.setEnabled(true);
        int pointerCount;
        switch (motionEvent.getActionMasked()) {
            // Codes follow MotionEvent: 0 and 1 are DOWN and UP, 5 is POINTER_DOWN and 6 is
            // POINTER_UP.
            case 0:
            case 1:
            default:
                break;
            case 5:
                pointerCount = motionEvent.getPointerCount();
                // three fingers pressed at nearly the same time
                if (pointerCount == 3 && motionEvent.getEventTime() - motionEvent.getDownTime() <= 50L) {
                    ActivityCallbackHook.getHandler(this.owner).sendEmptyMessageDelayed(100, 2500L);
                    return;
                }

                if (pointerCount > 3) {
                    ActivityCallbackHook.getHandler(this.owner).removeMessages(100);
                    return;
                }
                break;
            case 6:
                if (motionEvent.getEventTime() - motionEvent.getDownTime() < 2500L) {
                    ActivityCallbackHook.getHandler(this.owner).removeMessages(100);
                }
                break;
        }

    }
}

package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Follows the finger on the anchored view (where it went down, where it is); the touch goes on. */
public class TopButtonTouchListener implements View.OnTouchListener {
    public final TopButtonPopup popup;

    public TopButtonTouchListener(TopButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            popup.downX = event.getX();
            popup.downY = event.getY();
        }
        popup.lastX = event.getX();
        popup.lastY = event.getY();
        return false;
    }
}

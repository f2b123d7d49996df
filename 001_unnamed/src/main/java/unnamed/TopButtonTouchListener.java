package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Watches drags on the anchor: once a drag has moved the anchor away from its top the button
 * shows (and hides again after the dismiss delay); back at the top it hides. The touch itself goes
 * on to the anchor.
 */
public class TopButtonTouchListener implements View.OnTouchListener {
    public final TopButtonPopup popup;

    public TopButtonTouchListener(TopButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                popup.downX = event.getX();
                popup.downY = event.getY();
                popup.scrolled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                popup.lastX = event.getX();
                popup.lastY = event.getY();
                if (Math.abs(popup.lastY - popup.downY) > ScreenUtils.dpToPx(v.getContext(), TopButtonPopup.CLICK_SLOP_DP)) {
                    popup.scrolled = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (popup.scrolled) {
                    if (v.canScrollVertically(-1)) {
                        popup.showPopup();
                        popup.resetDismissTimer();
                    } else {
                        popup.dismissPopup();
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}

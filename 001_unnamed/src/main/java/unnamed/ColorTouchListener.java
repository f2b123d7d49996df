/*
 * Watches touches on a view for a popup owner. On press it stores the touch coordinates in the
 * owner. On release or cancel it reads the owner's scroll type and, for types 1 and 5, posts a
 * delayed message to a handler built with a reference back to this listener. Static accessors read
 * and write the state and color fields.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class ColorTouchListener implements View.OnTouchListener {

    public final RecommendPresenter.TopButtonPopup owner;
    public   int state;
    public   int color;

    @SuppressLint("HandlerLeak")
    public Handler handler;

    public ColorTouchListener(RecommendPresenter.TopButtonPopup binder){
        owner=binder;
        this.state = 0;
        this.color = -9983761;
        this.handler = new RecommendScrollCheckHandler(this);
    }

    public static int getColor(ColorTouchListener to) {
        return to.color;
    }

    public static int getState(ColorTouchListener to) {
        return to.state;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.downX = event.getX();
                owner.lastX = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int scrollType = RecommendPresenter.TopButtonPopup.getScrollType(owner);
                if (scrollType == 1 || scrollType == 5) {
                    Handler handler = this.handler;
                    // The color field serves as the Message what code and the touched view as its
                    // object; the 300 ms delay runs the handler's work after the gesture has
                    // ended.
                    handler.sendMessageDelayed(handler.obtainMessage(this.color, v), 300L);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    public static int setState(ColorTouchListener to, int i) {
        to.state = i;
        return i;
    }

}

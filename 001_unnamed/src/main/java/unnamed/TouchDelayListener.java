/*
 * Watches touches on a view for a TopicDetailFragmentHelper.score owner. A press stores
 * coordinates in the owner. A release or cancel, when the owner's access type is 1 or 5, queues a
 * message on a ScrollCheckHandler after 300 ms. The static accessors read and write state and read
 * color.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class TouchDelayListener implements View.OnTouchListener {
    public final TopicDetailFragmentHelper.score owner;
    public int state;
    public int color;
    @SuppressLint("HandlerLeak")
    public Handler handler;

    public TouchDelayListener(TopicDetailFragmentHelper.score owner) {
        this.owner = owner;
        this.state = 0;
        this.color = -9983761;
        this.handler = new ScrollCheckHandler(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Action 0 is ACTION_DOWN; actions 1 and 3 below are ACTION_UP and ACTION_CANCEL.
            case 0:
                this.owner.touchStartX = motionEvent.getX();
                this.owner.lastTouchX = motionEvent.getY();
                break;
            case 1:
            case 3:
                if (TopicDetailFragmentHelper.score.accessType(this.owner) == 1
                        || TopicDetailFragmentHelper.score.accessType(this.owner) == 5) {
                    // The message's what is the color field and its obj is the touched view.
                    this.handler.sendMessageDelayed(
                            this.handler.obtainMessage(this.color, view), 300);
                }
                break;
            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    public static int setState(TouchDelayListener listener, int stateIn) {
        listener.state = stateIn;
        return stateIn;
    }

    public static int getState(TouchDelayListener listener) {
        return listener.state;
    }

    public static int getColor(TouchDelayListener listener) {
        return listener.color;
    }
}

/*
 * Polls a view's scroll position until it stops changing, then hides the owner's popup if the view
 * rests at the top or restarts the owner's hide timer otherwise. Each message carries the view.
 * While its position differs from the value last stored on the listener, the check is posted again
 * 1 ms later and the new position is stored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class ScrollCheckHandler extends Handler {
    public final TouchDelayListener listener;

    public ScrollCheckHandler(TouchDelayListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        View v = (View) msg.obj;
        // Other message codes are ignored. For example, a stored 120 with a current 150 posts
        // again and stores 150, and a later check still at 150 ends polling.
        if (msg.what == TouchDelayListener.getColor(listener)) {
            if (TouchDelayListener.getState(listener) == v.getScrollY()) {
                if (v.getScrollY() == 0) {
                    listener.owner.dismissPopup();
                } else {
                    TopicDetailFragmentHelper.score.accessRestartHideTimer(listener.owner);
                }
            } else {
                // The scroll position is still changing: check again shortly.
                Handler handler = listener.handler;
                handler.sendMessageDelayed(
                        handler.obtainMessage(TouchDelayListener.getColor(listener), v), 1);
                TouchDelayListener.setState(listener, v.getScrollY());
            }
        }
    }
}

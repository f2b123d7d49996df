package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class RecommendScrollCheckHandler extends Handler {
    public final ColorTouchListener touchListener;

    public RecommendScrollCheckHandler(ColorTouchListener unaccented) {
        this.touchListener = unaccented;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        View view = (View) message.obj;
        // Only messages carrying the listener's id are handled.
        if (message.what == ColorTouchListener.getColor(this.touchListener)) {
            // scrollY unchanged since the last check means scrolling stopped: at the top the popup
            // closes now, elsewhere it is shown again after HIDE_DELAY_MS.
            if (ColorTouchListener.getState(this.touchListener) == view.getScrollY()) {
                if (view.getScrollY() == 0) {
                    this.touchListener.owner.dismissPopup();
                } else {
                    RecommendPresenter.TopButtonPopup.scheduleLastHideOf(this.touchListener.owner);
                }
            } else {
                // Scrolling is still in progress: check again shortly
                Handler handler = this.touchListener.handler;
                // Re-checks after 1 ms; the stored scrollY becomes the baseline for that check.
                handler.sendMessageDelayed(handler.obtainMessage(ColorTouchListener.getColor(this.touchListener), view), 1L);
                ColorTouchListener.setState(this.touchListener, view.getScrollY());
            }
        }
    }
}

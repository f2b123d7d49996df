package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class RecommendScrollCheckHandler extends Handler {
    public final ColorTouchListener this$1;

    public RecommendScrollCheckHandler(ColorTouchListener unaccented) {
        this.this$1 = unaccented;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        View view = (View) message.obj;
        // Only messages carrying the listener's id are handled.
        if (message.what == ColorTouchListener.getColor(this.this$1)) {
            // scrollY unchanged since the last check means scrolling stopped: at the top a hide is
            // scheduled, elsewhere the popup closes now.
            if (ColorTouchListener.getState(this.this$1) == view.getScrollY()) {
                if (view.getScrollY() == 0) {
                    RecommendPresenter.TopButtonPopup.scheduleLastHideOf(this.this$1.owner);
                } else {
                    this.this$1.owner.dismissPopup();
                }
            } else {
                // Scrolling is still in progress: check again shortly
                Handler handler = this.this$1.handler;
                // Re-checks after 1 ms; the stored scrollY becomes the baseline for that check.
                handler.sendMessageDelayed(handler.obtainMessage(ColorTouchListener.getColor(this.this$1), view), 1L);
                ColorTouchListener.setState(this.this$1, view.getScrollY());
            }
        }
    }
}

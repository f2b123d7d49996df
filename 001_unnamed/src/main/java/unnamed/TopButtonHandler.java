package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** MSG_DISMISS: the back-to-top button hides again some time after it was shown. */
public class TopButtonHandler extends Handler {
    public final TopButtonPopup popup;

    public TopButtonHandler(TopButtonPopup popup, Looper looper) {
        super(looper);
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == TopButtonPopup.MSG_DISMISS) {
            popup.dismissPopup();
        }
    }
}

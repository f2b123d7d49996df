package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 1: the topic page's back-to-top button hides again some time after it was shown. */
public class PopupHideHandler extends Handler {
    public final TopicDetailFragmentHelper.score popup;

    public PopupHideHandler(TopicDetailFragmentHelper.score popup, Looper looper) {
        super(looper);
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            popup.dismissPopup();
        }
    }
}

/*
 * Handler bound to the given Looper that acts on a TopButtonPopup. Message 1 dismisses the popup
 * and message 2 passes it to the static show4. Every message, including other codes, then goes to
 * the base handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class HideHandler extends Handler {

    public final RecommendPresenter.TopButtonPopup owner;

    public HideHandler(RecommendPresenter.TopButtonPopup autoPlayHelper, Looper looper) {
        super(looper);
        owner = autoPlayHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.dismissPopup();
                break;
            case 2:
                RecommendPresenter.TopButtonPopup.show4(owner);
                break;
        }
        super.handleMessage(msg);
    }

}

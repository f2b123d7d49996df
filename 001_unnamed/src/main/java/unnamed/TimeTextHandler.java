package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.fans.module.mine.widget.TimeRunTextView;

/**
 * Shows on the main thread the countdown text that TimeRunTextView sends as the message's obj.
 */
public class TimeTextHandler extends Handler {
    public final TimeRunTextView view;

    public TimeTextHandler(TimeRunTextView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.setText((String) msg.obj);
    }
}

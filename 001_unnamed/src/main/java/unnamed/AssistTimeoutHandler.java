/*
 * Finishes the wrapped AssistActivity when a message with what code 0 arrives, so a delayed
 * message posted here acts as a timeout.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.connect.common.AssistActivity;

public class AssistTimeoutHandler extends Handler {
    public final AssistActivity activity;

    public AssistTimeoutHandler(AssistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // An activity already finishing is skipped, so a late timeout does not call finish again.
        if (msg.what == 0 && !activity.isFinishing()) {
            SdkLogger.debug("openSDK_LOG.AssistActivity", "-->finish by timeout");
            activity.finish();
        }
    }
}

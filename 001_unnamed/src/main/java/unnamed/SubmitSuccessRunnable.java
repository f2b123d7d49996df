package unnamed;

import android.app.Activity;

import com.huawei.fans.R;
import com.huawei.fans.module.forum.activity.BlogActiveJoinActivity;

/**
 * The join page reported a sent sign-up: tell the user and close the page with RESULT_OK.
 */
public class SubmitSuccessRunnable implements Runnable {
    public final BlogActiveJoinActivity.JsBridge bridge;

    public SubmitSuccessRunnable(BlogActiveJoinActivity.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        BlogActiveJoinActivity activity = bridge.getActivity();
        if (activity.isFinishing()) {
            return;
        }
        ToastHelper.show(R.string.msg_join_activity_success);
        activity.finishWithResultCode(Activity.RESULT_OK);
    }
}

/*
 * Handles the server reply to a score submission and shows a loading dialog while the request
 * runs. The reply's result code picks one of three outcomes: success, a real-name check, or an
 * error message that closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.SpecialStateInfo;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.ScoreSubmitActivity;

public class ScoreSubmitCallback extends CircleApi.DialogCallback<SpecialStateInfo> {
    public final ScoreSubmitActivity activity;

    public ScoreSubmitCallback(ScoreSubmitActivity scoreSubmitActivity) {
        this.activity = scoreSubmitActivity;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog(activity);
    }

    @Override
    public void onSuccess(HttpResult<SpecialStateInfo> result) {
        BaseStateInfo body = result.body();
        // A missing body maps to code -1 and a null message, which falls into the error branch.
        int resultCode = body == null ? -1 : body.getResult();
        String message = body != null ? body.getMsg() : null;
        // On success the reward click is tracked with the thread id and the activity finishes with
        // RESULT_OK. A ForumEvent, tagged with the activity's intent event tag and carrying true,
        // is then posted on the bus under code 1052673.
        if (resultCode == 0) {
            AnalyticsHelper.trackDetail(null,
                    TrackHelper.EcTypes.CLICK,
                    "reward",
                    String.valueOf(activity.mTid));
            ToastHelper.show(R.string.msg_reward_success);
            activity.finishWithResultCode(Activity.RESULT_OK);
            ForumEvent forumEvent = new ForumEvent(activity.getIntentEventTag())
                    .setData(true);
            Event event = new Event(1052673);
            event.setData(forumEvent);
            BusFactory.getBus().post(event);
        } else if (resultCode == 10000) {
            // Code 10000 can only come from a non-null body, so reading its account URL here is
            // safe from a null body.
            String accounturl = body.getAccounturl();
            RealNameHelper.showRealNameDialogDefault(activity.getBaseActivity(), accounturl);
        } else {
            // Any other code shows the server's message and closes the activity.
            ToastHelper.showText(message);
            activity.finish();
        }
    }
}

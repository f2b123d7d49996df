/*
 * Handles the reply to a score-state request for a blog topic or reply. A loading dialog is shown
 * while the request runs. A non-zero result shows the server's message as a toast. A zero result
 * opens the score submission screen, passing the state as JSON along with the topic and reply ids.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.ScoreStateInfo;
import com.huawei.fans.module.forum.activity.ScoreSubmitActivity;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class BlogDetailsRateCallback extends CircleApi.DialogCallback<ScoreStateInfo> {

    public final BaseBlogDetailsFragment fragment;
    public final long topicId;
    public final long replyId;

    public BlogDetailsRateCallback(BaseBlogDetailsFragment fragment, long topicId, long replyId) {
        this.fragment = fragment;
        this.topicId = topicId;
        this.replyId = replyId;
    }

    @Override
    public Dialog initDialog() {
        // The cast requires the fragment to be attached to a BaseActivity; any other host throws
        // ClassCastException.
        return DialogUtils.createLoadingDialog((BaseActivity) fragment.getActivity());
    }

    @Override
    public void onSuccess(HttpResult<ScoreStateInfo> response) {
        // A destroyed fragment can no longer start activities, so replies that arrive late are
        // dropped.
        if (fragment.isDestroyed()) {
            return;
        }
        ScoreStateInfo scoreStateInfo = response.body();
        if (scoreStateInfo == null) {
            return;
        }
        int errorCode = scoreStateInfo.getResult();
        String message = scoreStateInfo.getMsg();
        if (errorCode != 0) {
            ToastHelper.showText(message);
        } else {
            String scoreStateInfoStr = JsonUtils.toJsonSimple(scoreStateInfo);
            fragment.startActivity(ScoreSubmitActivity.createIntent(fragment.getEventTag(),
                    topicId, replyId, scoreStateInfoStr));
        }
    }
}

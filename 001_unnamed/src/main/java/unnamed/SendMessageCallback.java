/*
 * Handles the reply to sending a private message from MineMessageDetailsActivity. The body is
 * parsed as JSON, and its result field picks the reaction. 0 is success, some codes open a dialog
 * or show a server or fixed message, and any other code shows the generic send failure. The
 * activity's requesting state is reset on an HTTP error, a parse failure and every parsed result.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageCallback extends TypedCallback<String> {

    public final SendMessageTask sendTask;

    public SendMessageCallback(SendMessageTask sendTask) {
        this.sendTask = sendTask;
    }

    /**
     * An HTTP failure only shows the generic failure text and resets the requesting state.
     */
    @Override
    public void onError(HttpResult<String> response) {
        ToastHelper.showText(this.sendTask.activity.getString(R.string.send_msg_fail));
        MineMessageDetailsActivity.resetRequestingStatic(this.sendTask.activity);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            // A body without a result field gives -1 and so takes the default branch.
            int result = jsonObject.optInt("result", -1);
            String message = jsonObject.optString("resultmsg");
            // The loading view is hidden for every non-zero result, including 2, which otherwise
            // does nothing.
            if (result != 0) {
                MineMessageDetailsActivity.toggleLoadingOf(this.sendTask.activity, false);
            }
            switch (result) {
                case 0:
                    // The input is cleared only when the task does not need a refresh.
                    if (!sendTask.refreshRequired) {
                        MineMessageDetailsActivity.clearInputStatic(sendTask.activity);
                    }
                    sendTask.activity.showResult(CreditsMap.parse(jsonObject), sendTask.activity.getString(R.string.send_msg_reward_message_prefix));
                    // The follow-up runnable receives this callback and runs 800 ms later on the
                    // activity's worker handler.
                    MineMessageDetailsActivity.M_WORKER_HANDLER.postDelayed(new MessageDetailsRunnable(this), 800);
                    break;
                case 2:
                    break;
                case 10000:
                    // Code 10000 opens the real-name dialog with the accounturl from the reply.
                    String url = jsonObject.optString("accounturl");
                    RealNameHelper.showRealNameDialogDefault(this.sendTask.activity, url);
                    break;
                case 5:
                    ToastHelper.showText(this.sendTask.activity.getString(R.string.reply_post_fail_illegal_word));
                    break;
                // These codes and 41007 show the server's resultmsg text as it is.
                case 6206:
                case 4:
                    ToastHelper.showText(message);
                    break;
                case 41002:
                    //	无操作权限
                    ToastHelper.showText(this.sendTask.activity.getString(R.string.send_msg_fail_no_privilege));
                    break;
                case 41003:
                    // 黑名单中，不能对此用户操作
                    ToastHelper.showText(this.sendTask.activity.getString(R.string.send_msg_fail_no_is_blacklist));
                    break;
                case 41004:
                    // 不能给空气群发消息
                    ToastHelper.showText(this.sendTask.activity.getString(R.string.send_msg_fail_air_news));
                    break;
                case 41005:
                    // 只能给好友发消息
                    ToastHelper.showText(this.sendTask.activity.getString(R.string.send_msg_fail_only_friend));
                    break;
                case 41006:
                    // 错误的uid
                    ToastHelper.showText(this.sendTask.activity.getString(R.string.send_msg_fail_bad_touid));
                    break;
                case 41007:
                    ToastHelper.showText(message);
                    break;
                default:
                    ToastHelper.showText(this.sendTask.activity.getString(R.string.send_msg_fail));
                    break;
            }
            // The requesting state is reset for every parsed result, success included. A body that
            // is not JSON goes to the catch, which resets it too.
            MineMessageDetailsActivity.resetRequestingStatic(this.sendTask.activity);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastHelper.showText(this.sendTask.activity.getString(R.string.send_msg_fail));
            MineMessageDetailsActivity.resetRequestingStatic(this.sendTask.activity);
        }
    }
}

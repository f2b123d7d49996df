/*
 * Builds and sends one private message from the message details screen when run. It stops early if
 * the target user id is not positive, if sign-in is not enabled, or if there is nothing to send,
 * and each of those exits resets the activity's requesting state. Depending on refreshRequired it
 * sends either the emoji-parsed text from the input box or an image URL with its size, turns the
 * parameters into JSON and sends them to the sendpm action URL, with SendMessageCallback handling
 * the reply.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送消息任务
 */
public class SendMessageTask implements Runnable {
    
    public final MineMessageDetailsActivity activity;
    public final boolean refreshRequired;
    public final String imageUrl;
    public final int width;
    public final int height;
    
    public SendMessageTask(MineMessageDetailsActivity activity, boolean refreshRequired, String imageUrl, int width, int height) {
        this.activity = activity;
        this.refreshRequired = refreshRequired;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }
    
    @Override
    public void run() {
        if (MineMessageDetailsActivity.getTargetUid(this.activity) <= 0) {
            MineMessageDetailsActivity.resetRequestingStatic(this.activity);
            return;
        }
        // Not signed in: the activity's caches are also cleared before giving up.
        if (!ScreenUtils.isHwidLoginEnabled()) {
            this.activity.clearCaches();
            MineMessageDetailsActivity.resetRequestingStatic(this.activity);
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        // Text path: the input text goes through the activity's emoji parsing first, and an empty
        // result shows the empty-message toast.
        if (!this.refreshRequired) {
            String messageContent = MineMessageDetailsActivity.parseEmojiOf(this.activity, MineMessageDetailsActivity.getInputEditText(this.activity).getText().toString()).toString();
            if (TextUtils.isEmpty(messageContent)) {
                ToastHelper.showText(this.activity.getString(R.string.send_msg_fail_air_news));
                MineMessageDetailsActivity.resetRequestingStatic(this.activity);
                return;
            } else {
                paramsMap.put("touid", MineMessageDetailsActivity.getTargetUid(this.activity));
                paramsMap.put("message", messageContent);
            }
        } else {
            // Image path: the URL itself is sent as the message, with sendimg set to 1 and the
            // given width and height.
            if (TextUtils.isEmpty(this.imageUrl)) {
                ToastHelper.showText(this.activity.getString(R.string.send_msg_fail_air_news));
                MineMessageDetailsActivity.resetRequestingStatic(this.activity);
                return;
            } else {
                paramsMap.put("touid", MineMessageDetailsActivity.getTargetUid(this.activity));
                paramsMap.put("sendimg", "1");
                paramsMap.put("width", this.width);
                paramsMap.put("height", this.height);
                paramsMap.put("message", this.imageUrl);
            }
        }
        String url = UrlConfig.getActionUrl("sendpm");
        PostRequestBuilder request = (PostRequestBuilder) HttpRequest2.delete(url)
                .tag(this);
        ((PostRequestBuilder) request.upJson(JsonUtils.mapToJsonObject(paramsMap)))
                .execute(new SendMessageCallback(this));
    }
}

package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.huawei.fans.MainFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getpostmsg: {"result":0,"msg":"...","postvideoshow":true}; the message goes over the publish
 * menu and the video entry shows only when video posts are open.
 */
public class PostMsgCallback extends TypedCallback<String> {
    public final MainFragment fragment;

    public PostMsgCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        try {
            JSONObject json = new JSONObject(response.body());
            if (json.optInt("result", -1) != 0) {
                return;
            }
            String msg = json.optString("msg");
            if (!TextUtils.isEmpty(msg) && fragment.post_msg != null) {
                fragment.post_msg.setText(msg);
            }
            if (fragment.addPublishVideoLayout != null) {
                fragment.addPublishVideoLayout.setVisibility(
                        json.optBoolean("postvideoshow", false) ? View.VISIBLE : View.GONE);
            }
        } catch (JSONException e) {
            Logger5.e("getpostmsg: " + e);
        }
    }
}

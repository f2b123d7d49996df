package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** The posting tip of the plate screen's add-post dialog (getpostmsg), and whether it offers a video thread. */
public class PostMessageCallback extends TypedCallback<String> {
    public final ForumPlateDetailsActivity activity;

    public PostMessageCallback(ForumPlateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        try {
            JSONObject json = new JSONObject(response.body());
            if (json.optInt("result", -1) != 0) {
                return;
            }
            String msg = json.optString("msg");
            if (!TextUtils.isEmpty(msg) && activity.post_msg != null) {
                activity.post_msg.setText(msg);
            }
            if (activity.videoPublishLayout != null) {
                activity.videoPublishLayout.setVisibility(
                        json.optBoolean("postvideoshow", false) ? View.VISIBLE : View.GONE);
            }
        } catch (JSONException e) {
            Logger5.e("getpostmsg: " + e);
        }
    }
}

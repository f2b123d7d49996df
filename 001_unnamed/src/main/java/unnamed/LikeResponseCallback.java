/*
 * Parses a like or unlike reply and updates the like icon and badge to match. It notifies the
 * LikeCallback and always shows a toast with the server's message.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.huawei.fans.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class LikeResponseCallback extends TypedCallback<String> {
    public final ImageView likeBadge;
    public final ImageView likeIcon;
    public final LikeCallback callback;

    public LikeResponseCallback(ImageView likeIcon, ImageView likeBadge, LikeCallback callback) {
        this.likeIcon = likeIcon;
        this.likeBadge = likeBadge;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        // Stays empty when result is 0 but status is neither 0 nor 1, so an empty toast is shown.
        String resultMsg = "";
        Logger5.log("pariseanimutilsrequest = " + response.body());

        // The -1 defaults mean a body that is missing or unparseable falls into the error branch
        // below.
        int result = -1;
        int status = -1;
        try {
            JSONObject object = new JSONObject(response.body());
            result = object.optInt("result",-1);
            // optInt without a fallback yields 0 when status is absent, which counts as the
            // unliked case.
            status = object.optInt("status");
        } catch (JSONException e) {

        }

        if (result == 0) {
            // Status 1 means liked: pressed icon, badge animation and onLikeChanged(true). Status
            // 0 reverses this: plain icon, badge hidden and onLikeChanged(false).
            if (status == 1) {
                likeIcon.setImageResource(R.drawable.ic_zan_press);
                PraiseManager.playPraiseAnimation(likeIcon, likeBadge);
                resultMsg = PraiseManager.getResultMsg(response.body());
                callback.onLikeChanged(true);
            } else if (status == 0) {
                likeIcon.setImageResource(R.drawable.ic_zan);
                likeBadge.setVisibility(View.GONE);
                resultMsg = PraiseManager.getResultMsg(response.body());
                callback.onLikeChanged(false);
            }
        } else {
            // Any nonzero result reports an error, but the message is still taken from the body
            // for the toast.
            callback.onError();
            resultMsg = PraiseManager.getResultMsg(response.body());
        }
        ToastHelper.showText(resultMsg);
    }

}

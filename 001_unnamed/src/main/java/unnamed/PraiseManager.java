package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The like button of thread rows: sends the like of a thread (addpraise) and shows the answer on the row's icon,
 * telling the row's callback the new state.
 */
public class PraiseManager {

    /**
     * Likes the thread (the server answers with its new state); needs sign-in, which it starts otherwise.
     * praised is the row's state before the tap.
     */
    public static void praise(String tid, ImageView icon, ImageView badge, LikeCallback callback, boolean praised) {
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastHelper.show(com.huawei.fans.R.string.net_no_available);
            return;
        }
        CircleApi.addPraise(icon.getContext(), StringUtils.getLong(tid), null,
                new LikeResponseCallback(icon, badge, callback));
    }

    /** The liked icon pops once; the badge shows over it for the length of the pop. */
    public static void playPraiseAnimation(final ImageView icon, final ImageView badge) {
        ScaleAnimation pop = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(300);
        pop.setRepeatCount(1);
        pop.setRepeatMode(Animation.REVERSE);
        if (badge != null) {
            badge.setVisibility(View.VISIBLE);
            badge.postDelayed(new Runnable() {
                @Override
                public void run() {
                    badge.setVisibility(View.GONE);
                }
            }, 600);
        }
        icon.startAnimation(pop);
    }

    /** The server's message in an answer ("resultmsg"), or "" when there is none. */
    public static String getResultMsg(String body) {
        try {
            return new JSONObject(body).optString("resultmsg");
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }
}

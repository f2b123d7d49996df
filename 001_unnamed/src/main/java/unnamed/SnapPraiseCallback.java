package unnamed;

import android.app.Activity;

import com.huawei.fans.bean.forum.BlogSnapItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer to a like of a recommended photo post: status 1 liked, 0 unliked. The item keeps the new
 * state and count, and the card shows them while its screen is still open.
 */
public class SnapPraiseCallback extends TypedCallback<String> {

    public final BlogSnapClickListener listener;
    public final Activity activity;
    public final long tid;
    public final BlogSnapItem item;

    public SnapPraiseCallback(BlogSnapClickListener listener, Activity activity, long tid, BlogSnapItem item) {
        this.listener = listener;
        this.activity = activity;
        this.tid = tid;
        this.item = item;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        int result = -1;
        int status = 0;
        try {
            JSONObject object = new JSONObject(response.body());
            result = object.optInt("result", -1);
            status = object.optInt("status");
        } catch (JSONException | NullPointerException e) {
            Logger5.e("SnapPraiseCallback", String.valueOf(e));
        }
        ToastHelper.showText(PraiseManager.getResultMsg(response.body()));
        if (result != 0 || item.getTid() != tid) {
            return;
        }
        boolean praised = status == 1;
        if (praised != item.isPraised()) {
            item.setPraised(praised);
            item.setPerfect(Math.max(item.getPerfect() + (praised ? 1 : -1), 0));
        }
        if (activity.isFinishing()) {
            return;
        }
        listener.blogSnapHolder.praiseView.setSelected(praised);
        listener.blogSnapHolder.tvNumPraise.setText(StringUtils.formatCount(item.getPerfect()));
        if (praised) {
            PraiseManager.playPraiseAnimation(listener.blogSnapHolder.ivPraise, listener.blogSnapHolder.ivPraiseShadow);
        }
    }
}

package unnamed;

import com.huawei.fans.bean.forum.Debate;
import com.huawei.fans.module.forum.adapter.holder.BlogPKHolder;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

import org.json.JSONObject;

/**
 * The answer to a vote in a thread's debate: the side joined and both counts go into the debate,
 * and its row animates to them. A failed vote shows the server's message.
 */
public class DebateVoteCallback extends CircleApi.DialogCallback<JSONObject> {
    public final BaseBlogDetailsFragment fragment;
    public final Debate debate;
    public final BlogPKHolder holder;

    public DebateVoteCallback(BaseBlogDetailsFragment fragment, Debate debate, BlogPKHolder holder) {
        this.fragment = fragment;
        this.debate = debate;
        this.holder = holder;
    }

    @Override
    public void onSuccess(HttpResult<JSONObject> response) {
        if (fragment.isDestroyed()) {
            return;
        }
        JSONObject json = response.body();
        int result = json != null ? json.optInt("result", -1) : -1;
        int join = json != null ? json.optInt("join") : -1;
        if (result != 0 || join < 0) {
            ToastHelper.showText(json != null ? json.optString("resultmsg") : null);
            return;
        }
        debate.setJoin(join);
        debate.setAffirmvotes(json.optInt("affirmvotes"));
        debate.setNegavotes(json.optInt("negavotes"));
        holder.updateWithAnimation();
    }
}

package unnamed;

import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.Debate;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogPKItemHolder;
import com.huawei.fans.module.mine.widget.PkPostView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a vote on a PK thread row (adddebate): the stand taken and both vote counts go to
 * the thread's debate and its PK bar; a refusal shows the server's message.
 */
public class PostVoteCallback extends TypedCallback<String> {
    public final PlateBlogPKItemHolder holder;
    public final PkPostView pkPostView;
    public final BlogItemInfo item;

    public PostVoteCallback(PlateBlogPKItemHolder holder, PkPostView pkPostView, BlogItemInfo item) {
        this.holder = holder;
        this.pkPostView = pkPostView;
        this.item = item;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        try {
            JSONObject json = new JSONObject(response.body());
            int join = json.optInt("join");
            int affirmvotes = json.optInt("affirmvotes");
            int negavotes = json.optInt("negavotes");
            if (json.optInt("result", -1) == 0 && join >= 0) {
                Debate debate = item.getDebate();
                if (debate != null) {
                    debate.setJoin(join);
                    debate.setAffirmvotes(affirmvotes);
                    debate.setNegavotes(negavotes);
                }
                pkPostView.setIsPkTypeAnim(join);
                pkPostView.setLineProgress(affirmvotes, negavotes);
                pkPostView.setRedVote(String.valueOf(negavotes));
                pkPostView.setBlueVote(String.valueOf(affirmvotes));
            } else {
                ToastHelper.showText(PlateBlogPKItemHolder.getResultMsg(response.body()));
            }
        } catch (JSONException e) {
            Logger5.e("PostVoteCallback " + e);
        }
    }
}

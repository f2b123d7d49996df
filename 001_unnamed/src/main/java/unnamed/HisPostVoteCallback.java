package unnamed;

import com.huawei.fans.module.mine.adapter.HisPostAdapter;
import com.huawei.fans.module.mine.adapter.MineBaseAdapter;
import com.huawei.fans.module.mine.bean.MineHisPostBean;
import com.huawei.fans.module.mine.widget.PkPostView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of a PK vote from a user's post list: the post takes the new counts and the PK bar moves;
 * a refusal shows the server's message.
 */
public class HisPostVoteCallback extends TypedCallback<String> {
    public final HisPostAdapter adapter;
    public final MineHisPostBean item;
    public final PkPostView pkPostView;

    public HisPostVoteCallback(HisPostAdapter adapter, MineHisPostBean item, PkPostView pkPostView) {
        this.adapter = adapter;
        this.item = item;
        this.pkPostView = pkPostView;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        try {
            JSONObject json = new JSONObject(response.body());
            int join = json.optInt("join");
            int affirmvotes = json.optInt("affirmvotes");
            int negavotes = json.optInt("negavotes");
            if (json.optInt("result", -1) == 0 && join >= 0) {
                item.setJoin(join);
                item.setAffirmvotes(affirmvotes);
                item.setNegavotes(negavotes);
                pkPostView.setIsPkTypeAnim(join);
                pkPostView.setLineProgress(affirmvotes, negavotes);
                pkPostView.setRedVote(String.valueOf(negavotes));
                pkPostView.setBlueVote(String.valueOf(affirmvotes));
            } else {
                ToastHelper.showText(MineBaseAdapter.getResultMsg(response.body()));
            }
        } catch (JSONException e) {
            Logger5.e("HisPostVoteCallback " + e);
        }
    }
}

/*
 * Handles the server reply to joining a PK post vote. It parses the JSON body, and on success
 * copies the join state and both vote counts into the bean and the PkPostView on screen. A
 * non-zero result or negative join shows the server message as a toast. A body that cannot be
 * parsed shows a generic failure toast. In both failure cases the bean and view stay unchanged.
 * onError ignores failures.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.adapter.MineBaseAdapter;
import com.huawei.fans.module.mine.adapter.MinePkPostAdapter;
import com.huawei.fans.module.mine.bean.MinePkPostBean;
import com.huawei.fans.module.mine.widget.PkPostView;

import org.json.JSONException;
import org.json.JSONObject;

public class PkPostJoinCallback extends TypedCallback<String> {
    public final MinePkPostAdapter minePkPostAdapter;
    public final MinePkPostBean item;
    public final PkPostView pkPostView;

    public PkPostJoinCallback(MinePkPostAdapter minePkPostAdapter, MinePkPostBean item, PkPostView pkPostView) {
        this.minePkPostAdapter = minePkPostAdapter;
        this.item = item;
        this.pkPostView = pkPostView;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        Logger5.i("jdoe", "adddebatejson   " + response.body());
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            // A missing result becomes -1 and counts as failure; missing join and vote counts read
            // as 0.
            int result = jsonObject.optInt("result", -1);
            int join = jsonObject.optInt("join");
            int affirmvotes = jsonObject.optInt("affirmvotes");
            int negavotes = jsonObject.optInt("negavotes");
            // The bean takes the response values only when the result check passes, together
            // with the view.
            if (result == 0 && join >= 0) {
                item.setJoin(join);
                item.setAffirmvotes(affirmvotes);
                item.setNegavotes(negavotes);
                pkPostView.setIsPkTypeAnim(join);
                pkPostView.setLineProgress(affirmvotes, negavotes);
                // negavotes feed the red label and affirmvotes the blue one, while setLineProgress
                // takes affirmvotes first.
                pkPostView.setRedVote(String.valueOf(negavotes));
                pkPostView.setBlueVote(String.valueOf(affirmvotes));
            } else {
                ToastHelper.showText(MineBaseAdapter.getResultMsg(response.body()));
            }
        } catch (JSONException e) {
            Logger5.i("PkPostJoinCallback", "adddebate parse failed   " + e.getMessage());
            ToastHelper.show(R.string.data_failed_tips);
            return;
        }
    }

    @Override
    public void onError(HttpResult<String> response) {
    }
}

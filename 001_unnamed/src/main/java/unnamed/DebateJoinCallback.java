/*
 * Handles the server reply to joining a debate by parsing the JSON body. On success it copies the
 * join value and vote counts into the thread's debate data and refreshes the pk view. Otherwise it
 * shows the server's message, or a generic failure toast if parsing fails. Network errors are
 * ignored.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.widget.PkPostView;
import com.huawei.fans.module.recommend.focus.bean.FocusBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for joining a pk debate.
 */
public final class DebateJoinCallback extends TypedCallback<String> {
    public final FocusBean.RecommendedThreadsBean threadBean;
    public final PkPostView pkView;

    public DebateJoinCallback(FocusBean.RecommendedThreadsBean threadBean, PkPostView pkView) {
        this.threadBean = threadBean;
        this.pkView = pkView;
    }

    @Override
    public void onSuccess(HttpResult<String> httpResult) {
        Logger5.i("devuser", "adddebatejson   " + httpResult.body());
        try {
            JSONObject jo = new JSONObject(httpResult.body());
            // A missing result defaults to -1, so a reply without it takes the error branch;
            // missing join and vote counts default to 0.
            int result = jo.optInt("result", -1);
            int join = jo.optInt("join");
            int affirmvotes = jo.optInt("affirmvotes");
            int negavotes = jo.optInt("negavotes");
            if (result == 0 && join >= 0) {
                threadBean.getDebate().setJoin(join);
                threadBean.getDebate().setAffirmvotes(affirmvotes);
                threadBean.getDebate().setNegavotes(negavotes);
                pkView.setIsPkTypeAnim(join);
                pkView.setLineProgress(affirmvotes, negavotes);
                // Red shows the negative votes and blue the affirmative ones.
                pkView.setRedVote(String.valueOf(negavotes));
                pkView.setBlueVote(String.valueOf(affirmvotes));
            } else {
                String errorMsg = FocusAdapter.getResultMsg(httpResult.body());
                ToastHelper.showText(errorMsg);
            }
        } catch (JSONException e) {
            Logger5.i("devuser", "adddebatejson parse failed   " + e.getMessage());
            ToastHelper.show(R.string.data_failed_tips);
        }
    }

    @Override
    public void onError(HttpResult<String> httpResult) {
    }
}

/*
 * Applies the server's reply to a debate vote. When result is 0 and join is non-negative, it
 * copies join and both vote counts into the topic bean's debate, then updates the PK view's join
 * animation, progress line and two vote labels. Any other reply shows a toast with the text
 * TopicBlogAdapter.getResultMsg takes from the body.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.widget.PkPostView;
import com.huawei.fans.module.recommend.topic.bean.TopicListBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddDebateCallback extends TypedCallback<String> {

    public final TopicListBean.ListBean bean;
    public final PkPostView view;

    public AddDebateCallback(TopicListBean.ListBean bean, PkPostView view) {
        this.bean = bean;
        this.view = view;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        Logger5.i("janedoe","adddebatejson   "+response.body());
        try {
            // If the body is not valid JSON, nothing is updated and a failure toast is shown.
            JSONObject object = new JSONObject(response.body());
            // A body without result reads as -1 and takes the toast branch; missing join or vote
            // fields read as 0, so join 0 still passes the check.
            int result = object.optInt("result", -1);
            int join = object.optInt("join");
            int affirmvotes = object.optInt("affirmvotes");
            int negavotes = object.optInt("negavotes");
            if (result == 0 && join >= 0) {
                bean.getDebate().setJoin(join);
                bean.getDebate().setAffirmvotes(affirmvotes);
                bean.getDebate().setNegavotes(negavotes);
                view.setIsPkTypeAnim(join);
                view.setLineProgress(affirmvotes, negavotes);
                // Negative votes go to the red label and affirmative votes to the blue one.
                view.setRedVote(String.valueOf(negavotes));
                view.setBlueVote(String.valueOf(affirmvotes));
            } else {
                ToastHelper.showText(TopicBlogAdapter.getResultMsg(response.body()));
            }
        } catch (JSONException e) {
            Logger5.i("janedoe", "adddebatejson parse failed   " + e.getMessage());
            ToastHelper.show(R.string.data_failed_tips);
        }
    }

    @Override
    public void onError(HttpResult<String> response) {
    }
}

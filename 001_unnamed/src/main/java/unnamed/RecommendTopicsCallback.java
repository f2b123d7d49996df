/*
 * Handles the recommended-topics response. An error shows a fixed toast, and a non-zero result
 * code shows the server's message. A successful body is parsed into a TopicChoseBean whose list
 * replaces the presenter's topic list, and then an event is posted on the bus.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendTopicsCallback extends TypedCallback<String> {
    public final RecommendPresenter presenter;

    public RecommendTopicsCallback(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.show(R.string.load_photolist_error);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {

        String result = response.body();
        if (result == null) {
            return;
        }
        try {
            JSONObject jb = new JSONObject(result);
            // A missing result field defaults to -1, so it is treated as a failure.
            int code = jb.optInt("result", -1);
            if (code != 0) {
                String msg = jb.optString("resultmsg");
                ToastHelper.showText(msg);
                return;
            }
            TopicChoseBean bean = JsonUtils.fromJson(result, TopicChoseBean.class);
            // A null bean or date section aborts silently and leaves the presenter's state
            // untouched.
            if (bean == null || bean.getDate() == null) {
                return;
            }
            presenter.topicBean = bean;
            if (presenter.topiclist != null && presenter.topiclist.size() > 0) {
                // The old list is emptied in place before the field points at the new one, so
                // anyone still holding the old reference sees it empty.
                presenter.topiclist.clear();
            }
            presenter.topiclist = presenter.topicBean.getDate().getList();
            // tells listeners that the topic list has been replaced
            Event event = new Event<Integer>(17895714);
            BusFactory.getBus().post(event);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

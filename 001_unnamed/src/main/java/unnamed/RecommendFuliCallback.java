/*
 * Handles the HTTP reply for the welfare list. An error shows a load-failure toast. A success
 * parses the body, stores the list in the presenter and posts event 17895701 on the bus.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.fuli.bean.FuliListBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFuliCallback extends TypedCallback<String> {
    public final RecommendPresenter presenter;

    public RecommendFuliCallback(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.show(R.string.load_photolist_error);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String ret = response.body();
        if (ret == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(ret);
            // A missing result defaults to -1, so it counts as a failure and the server's
            // resultmsg is shown.
            int result = jsonObject.optInt("result", -1);
            if (result != 0) {
                String resultMsg = jsonObject.optString("resultmsg");
                ToastHelper.showText(resultMsg);
                return;
            }
            JSONArray welfarelist = jsonObject.optJSONArray("welfarelist");
            if (welfarelist != null) {
                // The whole body is parsed again into FuliListBean only when welfarelist is an
                // array. If that bean's list is null, the previous fuliList stays and no event is
                // posted.
                presenter.fuliListBean = JsonUtils.fromJson(ret, FuliListBean.class);
                if (presenter.fuliListBean.getWelfarelist() == null) {
                    return;
                }
                presenter.fuliList = presenter.fuliListBean.getWelfarelist();
            } else {
                // Without welfarelist, the existing list is emptied in place and the event is
                // still posted.
                presenter.fuliList.clear();
            }
            Event event = new Event(17895701);
            BusFactory.getBus().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

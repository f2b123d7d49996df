/*
 * Handles the response of a list request for the activity passed to the constructor, writing its
 * results straight into that activity's fields. An error or a non-null body hides the loading
 * layout, and errors show one toast for code 403 and another for anything else. A body whose
 * "result" is 0 and that holds a "welfarelist" array is parsed whole into listData and
 * welfareList, then event 10081 is posted on the bus so other code can react; other result codes
 * toast the server's "resultmsg".
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.fuli.activity.FuliListActivity;
import com.huawei.fans.module.recommend.fuli.bean.FuliListBean;

import org.json.JSONException;
import org.json.JSONObject;

public class FuliListLoadCallback extends TypedCallback<String> {

    private final FuliListActivity activity;

    public FuliListLoadCallback(FuliListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        activity.ll_loading_progress_layout.setVisibility(View.GONE);
        if (response.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String result = response.body();

        // A null body returns before the progress layout is hidden, so it stays visible.
        if (result==null) {
            return;
        }

        Logger5.i(result);
        activity.ll_loading_progress_layout.setVisibility(View.GONE);
        try {
            JSONObject resoult_mothod = new JSONObject(result);
            // A missing "result" key defaults to -1 and so goes to the message toast.
            int resultCode = resoult_mothod.optInt("result",-1);
            if (resultCode==0){
                // Result 0 without a welfarelist array does nothing: no toast and no event.
                if (resoult_mothod.optJSONArray("welfarelist")!=null) {
                    activity.listData= JsonUtils.parseJson(result, FuliListBean.class);
                    activity.welfareList = activity.listData.getWelfarelist();
                    Event event = new Event<>(10081);
                    BusFactory.getBus().post(event);
                }
            }else {
                ToastHelper.showText(resoult_mothod.optString("resultmsg"));
            }

        } catch (JSONException e) {
            // Malformed JSON is only logged; the progress layout is already hidden by then.
            e.printStackTrace();
        }
    }
}

/*
 * Handles the HTTP reply to the welfare list request for a FuliFragment, always hiding its loading
 * layout except when the body is null. On success the body is parsed as JSON. A result of 0 stores
 * the parsed list in the fragment's listData and welfareList fields and posts event 10081 on the
 * shared bus. Any other result shows the server's resultmsg.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.fuli.activity.FuliFragment;
import com.huawei.fans.module.recommend.fuli.bean.FuliListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <strong>请求福利列表</strong>
 */

public class FuliListCallback extends TypedCallback<String> {
    public final FuliFragment fragment;

    public FuliListCallback(FuliFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpResult<String> result) {
        super.onError(result);
        fragment.ll_loading_progress_layout.setVisibility(View.GONE);
        // A 403 status gets its own message; any other error code shows the generic failure tip.
        if(result.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> result) {
        String jsonStr = result.body();
        // A null body returns before the loading layout is hidden, so the spinner stays visible.
        if (jsonStr == null)
            return;
        LogUtils.i(jsonStr);
        fragment.ll_loading_progress_layout.setVisibility(View.GONE);
        try {
            JSONObject root = new JSONObject(jsonStr);
            // A missing result key defaults to -1, so it falls to the branch that toasts
            // resultmsg.
            int reslt = root.optInt("result", -1);
            if (reslt == 0) {
                if (root.optJSONArray("welfarelist") != null) {
                    fragment.listData = JsonUtils.fromJson(jsonStr, FuliListBean.class);
                    fragment.welfareList = fragment.listData.getWelfarelist();
                    Event<String> b = new Event<>(10081);
                    BusFactory.getBus().post(b);
                } else {
                    // 没有数据
                    Event<String> b = new Event<>(10081);
                    BusFactory.getBus().post(b);
                }
            } else {
                ToastHelper.showText(root.optString("resultmsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

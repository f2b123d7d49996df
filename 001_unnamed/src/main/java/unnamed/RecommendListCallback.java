/*
 * Handles the recommend list response for the presenter. On error it shows a 403 toast or posts a
 * bus event, and always stops the presenter's refresh layout. On success it stores the last tid,
 * posts the new count and records new tids. When a list is present it stores the list and posts a
 * further event. Any exception is only logged.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.bean.RecommendBean;

import java.util.Collections;

import org.json.JSONObject;

/**
 * 处理推荐列表数据获取的回调。
 */
public class RecommendListCallback extends TypedCallback<String> {

    public final RecommendPresenter presenter;

    public RecommendListCallback(RecommendPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onError(HttpResult<String> result) {
        super.onError(result);
        int code = result.code();
        if(code == 403){
            ToastHelper.show(R.string.data_return_403);
        } else {
            BusFactory.getBus().post(new Event<>(286331461));
        }
        presenter.stopSmart(RecommendPresenter.refreshLayout);
    }

    @Override
    public void onSuccess(HttpResult<String> res) {
        try {
            String s=res.body();
            // Parsing the body as a JSON object first means non-object text throws before
            // isInitialized is set. The exception is caught below.
            new JSONObject(s);
            presenter.isInitialized = true;
            RecommendBean jsonBean = JsonUtils.fromJson(s, RecommendBean.class);
            presenter.lasttid = jsonBean.getLasttid();
            BusFactory.getBus().post(new Event<Object>(17895716, jsonBean.getNewcount()));
            if (jsonBean.getNewcount() != 0) {
                // Reversing the list and then inserting each id at index 0 keeps the original
                // order at the front: newtids a, b, c become ignoreTids a, b, c, while
                // RecentHistory receives c, b, a.
                Collections.reverse(jsonBean.getNewtids());
                for (int i = 0;i<jsonBean.getNewtids().size();i++){
                    presenter.ignoreTids.add(0, Long.parseLong( jsonBean.getNewtids().get(i)));
                    RecentHistory.addTid(Long.parseLong(jsonBean.getNewtids().get(i)));
                }
            }

            if (jsonBean.getList() == null) {
                return;
            }
            presenter.recommendList = jsonBean.getList();
            Event<?> event = new Event<>(1118486);
            BusFactory.getBus().post(event);
        }catch (Exception e){
            Logger5.i(" EXCEPTION"+e.toString());
        }

    }
}

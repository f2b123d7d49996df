package unnamed;

import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.bean.AdImageBean;

/** gethomeframe: keeps the floating ad and lets the presenter show it (event 17895700). */
public class HomeFrameCallback extends TypedCallback<String> {
    public final RecommendPresenter presenter;

    public HomeFrameCallback(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        AdImageBean bean = JsonUtils.fromJson(response.body(), AdImageBean.class);
        if (bean == null || bean.getResult() != 0) {
            return;
        }
        presenter.adBean = bean;
        BusFactory.getBus().post(new Event(17895700));
    }
}

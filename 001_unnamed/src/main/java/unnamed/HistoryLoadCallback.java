package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.bean.RecommendBean;

import java.util.List;

/**
 * The next page of the recommend list (intelligentrecommend with the history tids that follow
 * the last one shown): its items go below those shown (event 1118489 redraws the list).
 */
public class HistoryLoadCallback extends TypedCallback<String> {
    public final RecommendPresenter presenter;
    public final List<Long> historyTids;

    public HistoryLoadCallback(RecommendPresenter presenter, List<Long> historyTids) {
        this.presenter = presenter;
        this.historyTids = historyTids;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        presenter.pageNo--;
        presenter.stopSmart(RecommendPresenter.refreshLayout);
        ToastHelper.show(R.string.data_failed_tips);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        RecommendBean bean = JsonUtils.fromJson(response.body(), RecommendBean.class);
        if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
            presenter.pageNo--;
            presenter.stopSmart(RecommendPresenter.refreshLayout);
            ToastHelper.showText(RecommendPresenter.getContext(presenter).getString(R.string.no_more_data));
            return;
        }
        presenter.lasttid = bean.getLasttid();
        presenter.recommendList.addAll(bean.getList());
        BusFactory.getBus().post(new Event(1118489));
    }
}

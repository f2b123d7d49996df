package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.bean.FirstBean;
import com.huawei.fans.module.recommend.fragment.FirstFragment;

/**
 * getchannellist from the network: the answer is kept as the cached channel data and its tabs are
 * shown (event 100811 builds the pager); a failure or an error answer shows its message.
 */
public class ChannelListCallback extends TypedCallback<String> {
    public final FirstFragment fragment;

    public ChannelListCallback(FirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        fragment.ll_loading_progress_layout.setVisibility(View.GONE);
        fragment.first_layout.setVisibility(View.VISIBLE);
        ToastHelper.show(R.string.load_photolist_error);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String body = response.body();
        fragment.ll_loading_progress_layout.setVisibility(View.GONE);
        fragment.first_layout.setVisibility(View.VISIBLE);
        if (FirstFragment.getResult(body) != 0) {
            ToastHelper.show(R.string.load_photolist_error);
            return;
        }
        FansPreferences.getInstance().setFirstDataValue("firstdata", body);
        FirstBean bean = JsonUtils.fromJson(body, FirstBean.class);
        if (bean == null || bean.getWelfarelist() == null) {
            return;
        }
        fragment.firstBean = bean;
        fragment.welfareList = bean.getWelfarelist();
        fragment.dataLoaded = true;
        BusFactory.getBus().post(new Event(100811));
    }
}

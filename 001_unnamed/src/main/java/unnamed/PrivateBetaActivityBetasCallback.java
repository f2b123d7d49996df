package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaActivity;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaListActivity;
import com.huawei.fans.module.privatebeta.bean.PrivateListBean;

/**
 * Reply of getbetas for the full beta screen: betas open for sign-up go to the choice list,
 * otherwise the server's message is shown.
 */
public class PrivateBetaActivityBetasCallback extends TypedCallback<String> {
    public final PrivateBetaActivity activity;

    public PrivateBetaActivityBetasCallback(PrivateBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        if (activity.refreshLayout != null) {
            PrivateBetaActivity.resetRefresh(activity, activity.refreshLayout);
        }
        if (response.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String data = response.body();
        if (data == null) {
            return;
        }
        Logger5.e(data);
        PrivateListBean bean = JsonUtils.fromJson(data, PrivateListBean.class);
        if (bean == null) {
            return;
        }
        if (Boolean.valueOf(bean.isHasbeta())) {
            PrivateBetaListActivity.startList(activity,
                    activity.getResources().getString(R.string.private_chose_actionbar_title), bean.getBetas());
        } else {
            ToastHelper.showText(bean.getResultmsg());
        }
    }
}

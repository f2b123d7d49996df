/*
 * Handles the response of a HonorBean request for an AgreeOfToHonorFragment by storing the bean on
 * the fragment and then refreshing its UI. A transport error and a non-zero result code both leave
 * the fragment with a null bean; the latter first passes the code and message to
 * ErrorMessageHandler.handleDefault.
 */
package unnamed;

import com.huawei.fans.module.toX.AgreeOfToHonorFragment;
import com.huawei.fans.module.toX.HonorBean;

/**
 * description: {@link HonorBean} 请求回调
 */
public class HonorCallback extends TypedCallback<HonorBean> {
    /**
     * 外部类对象的引用
     */
    public final AgreeOfToHonorFragment fragment;

    public HonorCallback(AgreeOfToHonorFragment agreeOfToHonorFragment) {
        this.fragment = agreeOfToHonorFragment;
    }

    @Override
    public void onError(HttpResult<HonorBean> response) {
        super.onError(response);
        AgreeOfToHonorFragment.setHonorBean(fragment, null);
        AgreeOfToHonorFragment.refreshUi(fragment);
    }

    @Override
    public void onSuccess(HttpResult<HonorBean> response) {
        HonorBean honorBean = response.body();
        int result = honorBean.getResult();
        String resultmsg = honorBean.getResultmsg();
        // Only result 0 keeps the bean; every other code is shown through the default handler and
        // clears it.
        if (result == 0) {
            AgreeOfToHonorFragment.setHonorBean(fragment, honorBean);
            AgreeOfToHonorFragment.refreshUi(fragment);
        } else {
            ErrorMessageHandler.handleDefault(result, resultmsg);
            AgreeOfToHonorFragment.setHonorBean(fragment, null);
            AgreeOfToHonorFragment.refreshUi(fragment);
        }

    }
}

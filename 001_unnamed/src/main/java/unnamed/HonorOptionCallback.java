/*
 * Handles the reply to an honor option request made for the fragment. On result 0 it sets the
 * fragment's honor bean user status to 1, refreshes the UI and shows the server message, or a
 * default success toast when that message is empty. Other results go to the shared error handler,
 * and errors passed to onError show a load-failure toast after the parent's handling.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.module.toX.AgreeOfToHonorFragment;

public class HonorOptionCallback extends TypedCallback<BaseStateInfo> {
    public final AgreeOfToHonorFragment fragment;

    public HonorOptionCallback(AgreeOfToHonorFragment agreeOfToHonorFragment) {
        this.fragment = agreeOfToHonorFragment;
    }

    @Override
    public void onError(HttpResult<BaseStateInfo> response2) {
        super.onError(response2);
        ToastHelper.show(R.string.load_more_fail);
    }

    @Override
    public void onSuccess(HttpResult<BaseStateInfo> response2) {
        BaseStateInfo body = response2.body();
        int result = body.getResult();
        String resultmsg = body.getResultmsg();
        if (result == 0) {
            // Only the status update needs the bean, so the UI refresh and toast run even when it
            // is null.
            if (AgreeOfToHonorFragment.getHonorBean(this.fragment) != null) {
                AgreeOfToHonorFragment.getHonorBean(this.fragment).setUserstatus(1);
            }
            AgreeOfToHonorFragment.refreshUi(this.fragment);
            if (!StringUtils.isEmpty(resultmsg)) {
                ToastHelper.showText(resultmsg);
            } else {
                ToastHelper.show(R.string.msg_honor_option_sucessed);
            }
        } else {
            ErrorMessageHandler.handleDefault(result, resultmsg);
        }
    }
}

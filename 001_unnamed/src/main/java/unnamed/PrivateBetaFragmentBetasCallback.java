/*
 * Handles the response to the private beta list request for PrivarteBetaFragment. On error, it
 * resets the refresh layout when the fragment has one and shows a toast that tells HTTP 403 apart
 * from other failures. On success, a non-null body is logged, parsed into PrivateListBean, and
 * then either opens PrivateBetaListActivity with the parsed betas or shows the server's resultmsg
 * as a toast.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.privatebeta.activity.PrivarteBetaFragment;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaListActivity;
import com.huawei.fans.module.privatebeta.bean.PrivateListBean;

public class PrivateBetaFragmentBetasCallback extends TypedCallback<String> {
    public final PrivarteBetaFragment fragment;

    public PrivateBetaFragmentBetasCallback(PrivarteBetaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        // The reset is skipped when refreshLayout is null, but the toast is still shown.
        if (fragment.refreshLayout != null) {
            PrivarteBetaFragment.resetRefreshLayout(fragment, fragment.refreshLayout);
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
        // A null body is ignored, with no toast and no navigation.
        if (data != null) {
            Logger5.e(data);
            PrivateListBean privateListBean = JsonUtils.fromJson(data, PrivateListBean.class);
            boolean hasBeta = Boolean.valueOf(privateListBean.isHasbeta());
            if (hasBeta) {
                // The list title is read from the fragment's application context resources, and
                // the host activity starts the list screen.
                PrivateBetaListActivity.startList(PrivarteBetaFragment.getHostActivity(fragment),
                        PrivarteBetaFragment.getAppContext(fragment).getResources().getString(R.string.private_chose_actionbar_title),
                        privateListBean.getBetas());
            } else {
                ToastHelper.showText(privateListBean.getResultmsg());
            }
        }
    }
}

package unnamed;

import com.huawei.fans.module.circle.bean.CheckManagerBean;
import com.huawei.fans.module.circle.fragment.CircleItemFragment;

/**
 * The answer to joining a circle from the circle list (joingroup): the row shows joined, or applied when the
 * circle takes requests (8210); any other answer shows the server's message.
 */
public class PlateCallback extends TypedCallback<String> {
    public static final int CODE_APPLIED = 8210;
    public final CircleItemFragment fragment;
    public final int position;

    public PlateCallback(CircleItemFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        fragment.hideLoadingProgressDialog();
        CircleItemFragment.showLoadError(fragment);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        fragment.hideLoadingProgressDialog();
        String body = response.body();
        int result = CheckManagerBean.getResult(body);
        if ((result == 0 || result == CODE_APPLIED) && position < fragment.mData.size()) {
            fragment.mData.get(position).setJoinStatus(result == 0 ? 1 : 2);
            fragment.mAdapter.notifyDataSetChanged();
        } else {
            ToastHelper.showText(CheckManagerBean.getResultMsg(body));
        }
    }
}

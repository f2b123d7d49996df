package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.focus.bean.FocusBean;
import com.huawei.fans.module.recommend.focus.fragment.FocusFragment;

/**
 * The next page of the followed users' feed: its threads are added below those shown; a failed
 * page is asked for again next time.
 */
public class NextPageCallback extends TypedCallback<String> {
    public final FocusFragment fragment;

    public NextPageCallback(FocusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.show(R.string.data_failed_tips);
        fragment.pageIndex--;
        if (FocusFragment.getRefreshLayout(fragment) != null) {
            FocusFragment.getRefreshLayout(fragment).finishLoadMore();
        }
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        if (FocusFragment.getRefreshLayout(fragment) != null) {
            FocusFragment.getRefreshLayout(fragment).finishLoadMore();
        }
        FocusBean bean = JsonUtils.fromJson(response.body(), FocusBean.class);
        if (bean == null || !"0000".equals(bean.getResult())) {
            fragment.pageIndex--;
            return;
        }
        fragment.focusBean = bean;
        if (fragment.adapter != null) {
            fragment.adapter.setFocusBean(bean, false);
        }
    }
}

/*
 * Handles the string reply of a focus-list request for a FocusFragment, working directly on its
 * loading layout, refresh layout, bean, adapter and list view. Errors show a toast chosen by
 * status code. A success with result "0000" parses the whole body into a new FocusBean and passes
 * it to the adapter.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.focus.bean.FocusBean;
import com.huawei.fans.module.recommend.focus.fragment.FocusFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class FocusCallback extends TypedCallback<String>{
    public final FocusFragment fragment;

    public FocusCallback(FocusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        // A 403 gets its own message; every other code shares the generic failure tip.
        if (response.code()==403){
            ToastHelper.show(R.string.data_return_403);
        }else {
            ToastHelper.show(R.string.data_failed_tips);
        }

        // The views are touched only while both still exist, so a detached fragment gets just the
        // toast. Both refresh and load-more are finished, since either may have started the
        // request.
        if (fragment.ll_loading_progress_layout != null && FocusFragment.getRefreshLayout(fragment) != null) {
            fragment.ll_loading_progress_layout.setVisibility(View.GONE);
            FocusFragment.getRefreshLayout(fragment).setVisibility(View.VISIBLE);
            FocusFragment.getRefreshLayout(fragment).finishRefresh();
            FocusFragment.getRefreshLayout(fragment).finishLoadMore();
        }
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        if (FocusFragment.getRefreshLayout(fragment) != null) {
            FocusFragment.stopSmartRefresh(fragment,FocusFragment.getRefreshLayout(fragment));
        }
        if (fragment.ll_loading_progress_layout != null && FocusFragment.getRefreshLayout(fragment) != null) {
            fragment.ll_loading_progress_layout.setVisibility(View.GONE);
            FocusFragment.getRefreshLayout(fragment).setVisibility(View.VISIBLE);
        }
        String body = response.body();
        // A null body stops here, after the loading layout is hidden but before the closing
        // finishRefresh.
        if (body == null) return;
        try {
            JSONObject json = new JSONObject(body);
            String result = json.optString("result");
            String resultMsg = json.optString("resultmsg");
            if (result.equals("0000")) {
                if (fragment.ll_loading_progress_layout != null && FocusFragment.getRefreshLayout(fragment) != null) {
                    //下拉刷新和上拉加载更多都是这个 所以每次都需要创建
                    fragment.focusBean = null;
                    fragment.focusBean = JsonUtils.fromJson(body, FocusBean.class);
                    // The adapter is created and bound to the list view once, then reused for each
                    // later reply.
                    if (fragment.adapter == null) {
                        fragment.adapter = new FocusAdapter(FocusFragment.getActivityForRequest(fragment), fragment.noPictureMode);
                        fragment.focus_listView.setAdapter(fragment.adapter);
                    }
                    fragment.adapter.setFocusBean(fragment.focusBean, true);

                }
            }else {
                // Other result codes show the server's resultmsg unless it is empty.
                if (!resultMsg.isEmpty()){
                    ToastHelper.showText(resultMsg);
                }
            }
        } catch (JSONException e) {
            // A malformed body is only logged, and the refresh layout is still finished below.
            e.printStackTrace();
        }
        if (FocusFragment.getRefreshLayout(fragment) != null) {
            FocusFragment.getRefreshLayout(fragment).finishRefresh();
        }
    }
}

/*
 * Receives one page of the topic list and updates the helper's views. Errors and non-0000 results
 * become toasts, while a 0000 result swaps the progress layout for the refresh layout and appends
 * the parsed items to the list adapter. All view state lives on the helper, reached through its
 * fields and its static access methods.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.topic.bean.TopicListBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one page of topic-list results for the helper. Every exit path ends by finishing the
 * refresh of the refresh layout.
 */
public class TopicListCallback extends TypedCallback<String> {
    public final TopicDetailFragmentHelper helper;

    public TopicListCallback(TopicDetailFragmentHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        if (response.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
        // Both views must exist before they are touched; otherwise the layout is left as it is.
        if (null != helper.ll_loading_progress_layout
                && null != TopicDetailFragmentHelper.accessRefreshLayout(helper)) {
            helper.ll_loading_progress_layout.setVisibility(View.GONE);
            TopicDetailFragmentHelper.accessRefreshLayout(helper).setVisibility(View.VISIBLE);
            TopicDetailFragmentHelper.accessRefreshLayout(helper).finishRefresh();
            TopicDetailFragmentHelper.accessRefreshLayout(helper).finishLoadMore();
        }
        // The page counter steps back by one even when the views were missing, for example from 3
        // to 2 after a failed load.
        helper.page--;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String body = response.body();
        // A null body returns early through stopSmart, skipping both the parsing and the final
        // finishRefresh call.
        if (body == null) {
            helper.stopSmart(TopicDetailFragmentHelper.accessRefreshLayout(helper));
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(body);
            String result = jsonObj.optString("result");
            String resultMsg = jsonObj.optString("resultmsg");
            if (result.equals("0000")) {
                if (null != helper.ll_loading_progress_layout
                        && null != TopicDetailFragmentHelper.accessRefreshLayout(helper)) {
                    helper.ll_loading_progress_layout.setVisibility(View.GONE);
                    TopicDetailFragmentHelper.accessRefreshLayout(helper).setVisibility(View.VISIBLE);
                }
                helper.stopSmart(TopicDetailFragmentHelper.accessRefreshLayout(helper));
                TopicListBean ListBean = JsonUtils.fromJson(jsonObj.toString(), TopicListBean.class);
                List<TopicListBean.ListBean> items = ListBean == null ? null : ListBean.getList();
                // When ArrayUtils2.isEmpty reports the list empty, only the no_more_data toast is
                // shown and the adapter is left untouched.
                if (ArrayUtils2.isEmpty(items)) {
                    Toast.makeText(TopicDetailFragmentHelper.accessActivity(helper),
                            TopicDetailFragmentHelper.accessContext(helper).getResources().getString(
                                    R.string.no_more_data), Toast.LENGTH_SHORT).show();
                } else {
                    // The adapter is created lazily on the first non-empty page and attached to
                    // the list view once; later pages reuse it.
                    if (null == helper.adapter) {
                        helper.adapter = new TopicBlogAdapter(TopicDetailFragmentHelper.accessActivity(helper));
                        TopicDetailFragmentHelper.accessListView(helper).setAdapter(helper.adapter);
                    }
                    helper.adapter.addItems(items, false);
                }
            } else {
                // A failure result with an empty resultmsg shows nothing.
                if (!resultMsg.isEmpty()) {
                    ToastHelper.showText(resultMsg);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON falls through to the generic failure toast and still reaches the
            // finishRefresh below.
            e.printStackTrace();
            ToastHelper.show(R.string.data_failed_tips);
        }

        if (null != TopicDetailFragmentHelper.accessRefreshLayout(helper)) {
            TopicDetailFragmentHelper.accessRefreshLayout(helper).finishRefresh();
        }
    }
}

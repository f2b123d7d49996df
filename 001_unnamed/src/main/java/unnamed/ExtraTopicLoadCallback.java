/*
 * Handles one page of extra-topic search results for SelectorOfExtraTopicActivity. On result code
 * 0 it records the page and gives the adapter the current keyword and the data, with isRefresh
 * passed through. When a load-more page comes back empty it shows a no-more-data toast. Other
 * codes go to ErrorMessageHandler.handleDefault, falling back to a failure toast. onFinish hides
 * the progress view and rebinds the refresh layout.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.DateStateInfo;
import com.huawei.fans.bean.forum.ExtraTopicData;
import com.huawei.fans.module.forum.activity.publish.SelectorOfExtraTopicActivity;

/**
 * 额外话题搜索选择器回调
 */
public class ExtraTopicLoadCallback extends TypedCallback<DateStateInfo<ExtraTopicData>> {
    /**
     * The page this request asked for; host.page only takes it on success, so a failed load keeps
     * the previous page.
     */
    public final int pageNumber;
    public final boolean isRefresh;
    public final SelectorOfExtraTopicActivity host;

    public ExtraTopicLoadCallback(SelectorOfExtraTopicActivity host, int pageNumber, boolean isRefresh) {
        this.host = host;
        this.pageNumber = pageNumber;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onError(HttpResult<DateStateInfo<ExtraTopicData>> body) {
        // Base handling runs first, then a load-failure toast is shown.
        super.onError(body);
        ToastHelper.show(R.string.load_more_fail);
    }

    @Override
    public void onSuccess(HttpResult<DateStateInfo<ExtraTopicData>> body) {
        // body() must be non-null, because getResult is called on it straight away.
        DateStateInfo<ExtraTopicData> result = body.body();
        if (result.getResult() == 0) {

            host.page = pageNumber;

            SelectorOfExtraTopicActivity.ExtraTopicAdapter adapter = (SelectorOfExtraTopicActivity.ExtraTopicAdapter)host.getAdapter();
            // Without an adapter the data is not shown, but the page number is still recorded.
            if (adapter != null) {
                adapter.setKeyword(host.keyword);
                adapter.onDataLoaded(result.getDate(),isRefresh);
            }

            // The empty-list toast applies only to load-more; a null data object passes null to
            // isEmpty.
            if (!isRefresh) {
                ExtraTopicData data = result.getDate();
                boolean empty = ArrayUtils2.isEmpty(data == null ? null : data.getList());
                if (empty) {
                    ToastHelper.show(R.string.no_more_data);
                }
            }
        } else {
            // A false return from handleDefault means it did not handle the code, so the generic
            // failure toast is shown.
            if (!ErrorMessageHandler.handleDefault(result.getResult(), result.getMsg())) {
                ToastHelper.show(R.string.load_more_fail);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // getProgress() may be null; only an existing progress view is hidden.
        if (host.getProgress() != null) {
            host.getProgress().setVisibility(View.GONE);
        }
        // The refresh layout is rebound after every finish, whatever the outcome.
        SelectorOfExtraTopicActivity.bindRefreshLayout(host, host.getRefresh());
    }
}

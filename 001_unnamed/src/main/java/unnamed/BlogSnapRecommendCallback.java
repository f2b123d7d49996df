/*
 * Applies one page of snap recommendations to the fragment's adapter. Both the success and error
 * paths clear the fragment's loading flag first. Result 0 records the current page and hands the
 * items to the adapter, while any other result only stops the refresh layout. A load-more whose
 * items the adapter reports as not added, with canRetry set, triggers another loadTopicPage call
 * with both trailing flags false instead of stopping the refresh layout.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogSnapItem;
import com.huawei.fans.bean.forum.BlogSnapRecommendData;
import com.huawei.fans.module.forum.adapter.BlogNormalSnapDetailsAdapter;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsNormalSnapFragment;

import java.util.List;

public class BlogSnapRecommendCallback extends TypedCallback<BlogSnapRecommendData> {

    public final BlogDetailsNormalSnapFragment fragment;

    public final boolean isRefresh;

    public final int pageIndex;

    public final boolean isSilent;

    public final boolean canRetry;

    public final long blogId;

    public BlogSnapRecommendCallback(BlogDetailsNormalSnapFragment fragment,
                                     boolean isRefresh,
                                     int pageIndex,
                                     boolean isSilent,
                                     boolean canRetry,
                                     long blogId) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
        this.pageIndex = pageIndex;
        this.isSilent = isSilent;
        this.canRetry = canRetry;
        this.blogId = blogId;
    }

    @Override
    public void onError(HttpResult<BlogSnapRecommendData> response) {
        // Clearing the flag and stopping the refresh animation after a failure lets the user pull
        // or scroll to load again.
        super.onError(response);
        BlogDetailsNormalSnapFragment.setLoadingFlag(fragment, false);
        fragment.stopSmart(fragment.refreshLayout);
    }

    @Override
    public void onSuccess(HttpResult<BlogSnapRecommendData> response) {
        // The flag is cleared before the destroyed check, so it is reset even when the reply is
        // dropped.
        BlogDetailsNormalSnapFragment.setLoadingFlag(fragment, false);
        if (fragment.isDestroyed()) {
            return;
        }
        BlogNormalSnapDetailsAdapter adapter = (BlogNormalSnapDetailsAdapter) fragment.adapter;
        BlogSnapRecommendData recommend = response.body();
        if (recommend.getResult() == 0) {
            // A refresh always resets to page 1 whatever pageIndex was; a load-more with pageIndex
            // 3 records 3.
            BlogDetailsNormalSnapFragment.setCurrentPage(fragment, isRefresh ? 1 : pageIndex);
            List<BlogSnapItem> items = recommend.getList();
            // An empty list is still passed to the adapter with isRefresh. The "no more data"
            // toast appears only for a non-silent load-more, never for a refresh.
            if (ArrayUtils2.isEmpty(items)) {
                fragment.stopSmart(fragment.refreshLayout);
                adapter.updateSnapItems(items, isRefresh);
                if (!isSilent && !isRefresh) {
                    ToastHelper.show(R.string.load_more_fail_no_more_data);
                }
            } else {
                boolean addResult = adapter.updateSnapItems(items, isRefresh);
                // A retry needs all three conditions: a load-more, items the adapter did not add,
                // and canRetry; otherwise loading ends here.
                if (!isRefresh && !addResult && canRetry) {
                    BlogDetailsNormalSnapFragment.loadTopicPage(fragment, blogId, isRefresh, false, false);
                } else {
                    fragment.stopSmart(fragment.refreshLayout);
                }
            }
        } else {
            fragment.stopSmart(fragment.refreshLayout);
        }
    }
}

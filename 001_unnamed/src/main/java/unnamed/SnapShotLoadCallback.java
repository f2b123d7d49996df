/*
 * Processes the JSON response of a page load for the snapshot fragment, which it reads and updates
 * directly through its fields. onSuccess checks the result code, replaces photoItems with this
 * page's items and advances pageIndex when the page is non-empty. applyResult then either rebuilds
 * recommendList on refresh or appends items whose tid is not yet listed; when every loaded item is
 * a duplicate, it requests the next page instead. requestType, showNoMoreData and isRefresh are
 * fixed per request and steer the parsing, the toast and the branch taken.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.HandPhotoActiveDetailInfo;
import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsSnapShotFragment;

import java.util.List;

import org.json.JSONObject;

public class SnapShotLoadCallback extends TypedCallback<JSONObject> {

    public final BlogDetailsSnapShotFragment snapShotFragment;
    public final int requestType;
    public final boolean showNoMoreData;
    public final boolean isRefresh;

    public SnapShotLoadCallback(BlogDetailsSnapShotFragment snapShotFragment, int requestType,
                                boolean showNoMoreData, boolean isRefresh) {
        this.snapShotFragment = snapShotFragment;
        this.requestType = requestType;
        this.showNoMoreData = showNoMoreData;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onError(HttpResult<JSONObject> response) {
        super.onError(response);
        // On failure only the refresh view is faded out; the lists and flags are left untouched.
        snapShotFragment.fadeOutView(snapShotFragment.refreshLayout);
    }

    @Override
    public void onSuccess(HttpResult<JSONObject> response) {
        // A destroyed fragment gets no state changes at all.
        if (snapShotFragment.isDestroyed()) {
            return;
        }
        snapShotFragment.rotateView(snapShotFragment.refreshLayout);
        snapShotFragment.isLoadingMore = false;
        JSONObject jsonObject = response.body();
        // A null body or a missing result key leaves -1, which takes the failure branch.
        int result = -1;
        if (jsonObject != null) {
            result = jsonObject.optInt("result", -1);
        }
        // Cleared for every response, so photoItems holds only this page's items.
        snapShotFragment.photoItems.clear();
        // 0 为接口返回正常
        if (result == 0) {
            snapShotFragment.activeDetailInfo = HandPhotoActiveDetailInfo.parser(requestType, jsonObject);
            // 请求成功不代表返回的数据非空
            if (snapShotFragment.activeDetailInfo != null) {
                boolean photoListCheck = snapShotFragment.activeDetailInfo.getList() !=
                        null && snapShotFragment.activeDetailInfo.getList().size() > 0;
                if (photoListCheck) {
                    snapShotFragment.photoItems
                            .addAll(snapShotFragment.activeDetailInfo.getList());
                    // The page index moves on only when items arrived; for example, if mLength is
                    // 20, pageIndex 40 becomes 60.
                    snapShotFragment.pageIndex = snapShotFragment.pageIndex + BlogDetailsSnapShotFragment.mLength;
                } else {
                    snapShotFragment.isRefreshing = false;
                    // The showNoMoreData flag suppresses the toast on this path only; a null parse
                    // result always shows it.
                    if (!showNoMoreData) {
                        ToastHelper.show(R.string.load_more_fail_no_more_data);
                    }
                }
            } else {
                snapShotFragment.isRefreshing = false;
                ToastHelper.show(R.string.load_more_fail_no_more_data);
            }

        } else {
            snapShotFragment.photoItems.clear();
            snapShotFragment.isRefreshing = false;
        }

        // Runs for failures too, with photoItems empty, so a refresh empties recommendList and a
        // load-more shows the no-more-data toast.
        applyResult(isRefresh);
    }

    private void applyResult(boolean isRefresh) {
        // Without the fragment attached, the adapter and its views are not touched.
        if (!snapShotFragment.isAdded()) {
            return;
        }
        // 添加活动数据
        if (snapShotFragment.activeDetailInfo != null &&
                isRefresh && !snapShotFragment.discoverAdapter.hasTrailingView()) {
            snapShotFragment.discoverAdapter
                    .setTrailingView(snapShotFragment.createActiveHeader(snapShotFragment.activeDetailInfo));
        }
        if (isRefresh) {
            snapShotFragment.recommendList.clear();
            snapShotFragment.recommendList.
                    addAll(snapShotFragment.convertPhotoItems(snapShotFragment.photoItems));
            snapShotFragment.discoverAdapter.notifyDataSetChanged();

            // 仅在首次加载时执行一次
            if (snapShotFragment.isFirstLoad) {
                snapShotFragment.setFirstLoad(false);
                snapShotFragment.scrollWaterfall();

            }

        } else {
            List<ParseRecommenBean> needAddItems = snapShotFragment.convertPhotoItems(snapShotFragment.photoItems);
            // A null or empty conversion ends here, before updateJoinButton.
            if (needAddItems == null || needAddItems.size() <= 0) {
                ToastHelper.show(R.string.no_more_data);
                return;
            }
            boolean nowLoadMore = true;
            // Remembers the list size before appending so the number of new entries can be
            // counted.
            int fromIndex = snapShotFragment.recommendList.size();
            // 如果加载的数据全部与已有数据重复，就继续加载下一页，否则刷新新增的条目
            for (ParseRecommenBean item : needAddItems) {
                boolean exists = false;
                // Items appended earlier in this loop are also compared against, so duplicates
                // within one page are added once; the check is a tid comparison against every
                // entry.
                for (ParseRecommenBean recommendItem : snapShotFragment.recommendList) {
                    if (item.getTid().equals(recommendItem.getTid())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    snapShotFragment.recommendList.add(item);
                    nowLoadMore = false;
                }
            }
            if (nowLoadMore) {
                // The next page is requested with the already advanced pageIndex and both flags
                // false, and nothing is notified for this page.
                snapShotFragment.loadPosts((int)
                        snapShotFragment.getTid(), snapShotFragment.pageIndex, BlogDetailsSnapShotFragment.mLength, false, false);
                return;
            }
            int durationChange = snapShotFragment.recommendList.size() - fromIndex;
            // The inserted range is counted back from the adapter's item count, for example 25
            // items with 5 added gives positions 20 to 24.
            snapShotFragment.discoverAdapter.notifyItemRangeInserted(snapShotFragment.discoverAdapter.getItemCount() - durationChange, durationChange);
        }
         // Reached only after a refresh or after new items were appended.
         snapShotFragment.updateJoinButton();
    }
}

/*
 * Handles one board-page request for a ForumPageFragment, reaching into the fragment only through
 * its static accessors. Start shows the loading view on the first refresh of the current mode.
 * Success hides it and, for a result of 0, passes the data to the fragment's loaded handlers and
 * adapters, refreshing lists only if the request's mode is still the fragment's current mode.
 * Errors and non-zero results show messages only for the current mode, and finish updates the load
 * state and, for the current mode, hides the loading view.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PlateDetailsInfo;
import com.huawei.fans.module.forum.fragment.ForumPageFragment;
import com.huawei.fans.module.forum.parser.PlateDataMode;

public   class ForumPageLoadCallback extends CircleApi.DialogCallback<PlateDetailsInfo> {
    public  final boolean refresh;
    public final ForumPageFragment fragment;
    public final PlateDataMode mode;
    public final int page;
    public  final boolean keepCache;
    public final boolean fromCache;
    public final boolean sortByTime;
    public final boolean isRecommend;

    /**
     * Captures the request's parameters so the callbacks can tell whether the fragment switched
     * mode while the request ran.
     */
    public ForumPageLoadCallback(ForumPageFragment fragment, boolean refresh, PlateDataMode mode, int page , boolean keepCache, boolean fromCache, boolean sortByTime, boolean isRecommend){
        super();
        this.fragment =  fragment;
        this.refresh = refresh;
        this.mode =   mode;
        this.page = page;
        this.keepCache =  keepCache;
        this.fromCache = fromCache;
        this.sortByTime = sortByTime;
        this.isRecommend = isRecommend;
    }

    @Override
    public void onError(HttpResult<PlateDetailsInfo> response) {
        super.onError(response);
        // The mode is compared with ==, so the toast appears only if the fragment is still on the
        // mode this request was made for.
        if(mode == ForumPageFragment.getCurrentMode(fragment)){
            ToastHelper.show(R.string.msg_load_more_fail);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Re-applies the fragment's current load state whether the request succeeded or failed.
        ForumPageFragment.updateLoadState(fragment, ForumPageFragment.getLoadState(fragment));
        if(mode == ForumPageFragment.getCurrentMode(fragment)){
            if (ForumPageFragment.getLoadingView(fragment) != null) {
                // The loading view is hidden once the request ends.
                if (ForumPageFragment.getLoadingView(fragment).getVisibility() == View.VISIBLE){
                    ForumPageFragment.getLoadingView(fragment).setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onStart(HttpRequest4<PlateDetailsInfo, ? extends HttpRequest4> request) {
        super.onStart(request);
        // Setting firstLoad to false keeps later refreshes from showing the loading view again.
        if (ForumPageFragment.isFirstLoad(fragment) && refresh && mode == ForumPageFragment.getCurrentMode(fragment)) {
           ForumPageFragment.setFirstLoad(fragment,false);
            ForumPageFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(HttpResult<PlateDetailsInfo> response) {
        PlateDetailsInfo data = response.body();
        // A null body leaves the UI unchanged here.
        if (data == null) {
            return;
        }

        if (ForumPageFragment.getLoadingView(fragment) != null) {
            if (ForumPageFragment.getLoadingView(fragment).getVisibility() == View.VISIBLE){
              ForumPageFragment.getLoadingView(fragment).setVisibility(View.GONE);
            }
        }

        // A result of 0 means success
        int result = data.getResult();
        String msg = data.getMsg();
        if (result == 0) {
            if (!refresh) {
                // For a load-more page (refresh false), a normal count of 0 or less means nothing
                // to append, so a toast is shown and no handler runs.
                if (data.getNormalCount() <= 0) {
                    ToastHelper.show(R.string.msg_load_more_fail_no_more_data);
                    return;
                }
            }
            ForumPageFragment.onPlateDataLoaded(fragment,refresh, mode, data, page, keepCache, fromCache);
            ForumPageFragment.onPlateSortLoaded(fragment, refresh, mode, data,sortByTime);
            ForumPageFragment.onPlateInfoLoaded(fragment, refresh, mode, data);
            // Tags the data with its mode before handing it to the plate adapter.
            data.setPlateDataMode(mode);
            ForumPageFragment.getPlateAdapter(fragment).setPlateDetails(data);

            if (mode == ForumPageFragment.getCurrentMode(fragment)) {
                ForumPageFragment.getPlateAdapter(fragment).setCanLoadMore(true);
                ForumPageFragment.getTopicAdapter(fragment).setShowFooter(true);
            }

            if (ForumPageFragment.getCurrentMode(fragment) == mode) {

                // A recommend request refreshes only the topic list; otherwise both lists refresh.
                if (isRecommend) {
                    ForumPageFragment.getTopicAdapter(fragment).refreshItems();
                } else {
                    ForumPageFragment.getPlateAdapter(fragment).refreshItems();
                    ForumPageFragment.getTopicAdapter(fragment).refreshItems();
                }
            }

        } else {
            // Determining the status Code
            if (mode == ForumPageFragment.getCurrentMode(fragment)) {
                ErrorMessageHandler.handlePlateError(result, msg);
            }
        }
    }

    /**
     * Returns no dialog, so this request shows none.
     */
    @Override
    public Dialog initDialog() {
        return null;
    }
}

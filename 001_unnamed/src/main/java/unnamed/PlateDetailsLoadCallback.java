/*
 * Handles one network load of plate details for its screen, holding the request's options so the
 * response is applied as it was asked for. The screen can switch data mode while a request is in
 * flight. For that reason most UI work runs only when this callback's dataMode still equals the
 * screen's current mode, so a stale response cannot disturb the visible list. onStart may show the
 * progress bar, onSuccess merges the result into the screen and both adapters, and onError and
 * onFinish report failure and end the refresh state.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PlateDetailsInfo;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.forum.parser.PlateDataMode;

public class PlateDetailsLoadCallback extends CircleApi.DialogCallback<PlateDetailsInfo> {

    public final ForumPlateDetailsActivity activity;
    public final boolean refresh;
    public final PlateDataMode dataMode;
    public final int page;
    public final boolean showLoading;
    public final boolean keepExisting;
    public final boolean scrollToTop;
    public final boolean finishAfterLoad;

    public PlateDetailsLoadCallback(ForumPlateDetailsActivity activity, boolean refresh,
                                    PlateDataMode dataMode, int page, boolean showLoading,
                                    boolean keepExisting, boolean scrollToTop, boolean finishAfterLoad) {
        this.activity = activity;
        this.refresh = refresh;
        this.dataMode = dataMode;
        this.page = page;
        this.showLoading = showLoading;
        this.keepExisting = keepExisting;
        this.scrollToTop = scrollToTop;
        this.finishAfterLoad = finishAfterLoad;
    }

    @Override
    public void onError(HttpResult<PlateDetailsInfo> response) {
        super.onError(response);
        if (dataMode == ForumPlateDetailsActivity.getPlateDataMode(activity)) {
            ToastHelper.show(R.string.msg_load_more_fail);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Refresh and load-more indicators are stopped whatever the mode or outcome; only hiding
        // the progress bar depends on the mode.
        ForumPlateDetailsActivity.finishRefreshAndLoad(activity, ForumPlateDetailsActivity.getRefreshLayout(activity));

        if (dataMode == ForumPlateDetailsActivity.getPlateDataMode(activity)) {
            ForumPlateDetailsActivity.getProgressBarLayout(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart(HttpRequest4<PlateDetailsInfo, ? extends HttpRequest4> request) {
        super.onStart(request);
        // The progress bar appears only for a refresh, while the page is flagged visible and the
        // mode is still current.
        if (ForumPlateDetailsActivity.isPageVisible(activity) && refresh) {
            if (dataMode == ForumPlateDetailsActivity.getPlateDataMode(activity)) {
                //重置visible所需要的参数
                ForumPlateDetailsActivity.setPageVisible(activity, false);
                ForumPlateDetailsActivity.getProgressBarLayout(activity).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccess(HttpResult<PlateDetailsInfo> response) {
        PlateDetailsInfo plateDetails = response.body();
        // A missing body ends handling here, so nothing on the screen is updated.
        if (plateDetails == null) {
            return;
        }

        int header = plateDetails.getResult();
        String message = plateDetails.getMsg();

        // A result of 0 means success. Any other value is a server error code, which is passed
        // with its message to the error handler.
        if (header == 0) {

            // A load-more page with no normal entries is not applied and shows a no-more-data
            // toast instead. Refreshes are applied even when empty.
            if (refresh || plateDetails.getNormalCount() > 0) {
                ForumPlateDetailsActivity.updatePlateDetails(activity, refresh, dataMode, plateDetails, page, showLoading, keepExisting);

                ForumPlateDetailsActivity.updateTopicTypes(activity, refresh, dataMode, plateDetails, scrollToTop);

                ForumPlateDetailsActivity.updateForumStatus(activity, refresh, dataMode, plateDetails);

                // The details object is tagged with the mode it was loaded for before the details
                // adapter receives it.
                plateDetails.setPlateDataMode(dataMode);
                ForumPlateDetailsActivity.getDetailsAdapter(activity).setPlateDetails(plateDetails);

                if (dataMode == ForumPlateDetailsActivity.getPlateDataMode(activity)) {
                    ForumPlateDetailsActivity.getDetailsAdapter(activity).setShowFooter(true);
                    ForumPlateDetailsActivity.getListAdapter(activity).setShowFooter(true);

                }

                if (ForumPlateDetailsActivity.getPlateDataMode(activity) == dataMode) {

                    // When finishAfterLoad is set, only the list adapter is redrawn; otherwise
                    // both adapters are.
                    if (finishAfterLoad) {
                        ForumPlateDetailsActivity.getListAdapter(activity).refreshItems();
                    } else {
                        ForumPlateDetailsActivity.getDetailsAdapter(activity).refreshItems();
                        ForumPlateDetailsActivity.getListAdapter(activity).refreshItems();
                    }

                }

            } else {
                ToastHelper.show(R.string.msg_load_more_fail_no_more_data);
            }
        } else {
            //If the page has has been changed, don't handle the message.
            if (dataMode == ForumPlateDetailsActivity.getPlateDataMode(activity)) {
                //handler error
                if (!ErrorMessageHandler.handlePlateError(header, message)) {
                    // If the error handler does not deal with the code, the screen is closed
                    // unless it is already destroyed.
                    if (!activity.isDestroyed())
                        activity.finish();
                }
            }
        }
    }

    /**
     * Supplies no dialog object to the base callback.
     */
    @Override
    public Dialog initDialog() {
        return null;
    }
}

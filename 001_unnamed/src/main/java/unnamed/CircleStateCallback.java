/*
 * Fills a SelectorOfCircleFragment with the circle list from the server. With result 0 it replaces
 * mData with the returned group list and updates the adapter, or shows the empty layout when the
 * list is empty. Other codes go to ErrorMessageHandler, which falls back to a generic toast.
 * Network errors toast and reveal the list. Every path hides the progress layout, and onFinish
 * stops the refresh animation.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.CircleStateInfo;
import com.huawei.fans.module.circle.bean.CircleItemInfo;
import com.huawei.fans.module.forum.activity.publish.SelectorOfCircleFragment;

import java.util.List;

public class CircleStateCallback extends TypedCallback<CircleStateInfo> {

    public static final int RESULT_SUCCESS = 0;
    private final SelectorOfCircleFragment fragment;

    public CircleStateCallback(SelectorOfCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpResult<CircleStateInfo> response) {
        super.onError(response);
        ToastHelper.show(R.string.data_failed_tips);
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.mRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.stopSmart(fragment.refreshLayout);
    }

    @Override
    public void onSuccess(HttpResult<CircleStateInfo> response) {
        CircleStateInfo circleInfo = response.body();
        int code = circleInfo.getResult();
        switch (code) {
            case RESULT_SUCCESS:
                List<CircleItemInfo> gList = circleInfo.getGrouplist();
                // An empty group list is not an error: it swaps the recycler for the empty layout.
                if (!ArrayUtils2.isEmpty(gList)) {
                    fragment.progressLayout.setVisibility(View.GONE);
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.mRecycler.setVisibility(View.VISIBLE);
                    // Clearing before addAll replaces the old items, so repeated refreshes do not
                    // duplicate circles.
                    fragment.mData.clear();
                    fragment.mData.addAll(gList);
                    fragment.updateAdapter();
                } else {
                    fragment.progressLayout.setVisibility(View.GONE);
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.mRecycler.setVisibility(View.GONE);
                }
                break;
            default:
                // A false return means the handler did not deal with the code, so the generic
                // failure toast is shown instead.
                if (!ErrorMessageHandler.handleDefault(code, circleInfo.getMsg())) {
                    ToastHelper.show(R.string.data_failed_tips);
                }
                fragment.progressLayout.setVisibility(View.GONE);
                // The recycler stays visible after a failed result, so any previously loaded
                // circles remain on screen.
                fragment.mRecycler.setVisibility(View.VISIBLE);
                break;
        }
    }
}

/*
 * Handles taps on FuliListActivity's welfare list. It reports the tapped item's id through
 * clickWelfare, then opens a page with DeepLinkRouter. The adapter argument is ignored, and the
 * item is read from activity.welfareList by position, so that list must match the rows shown.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.recommend.fuli.activity.FuliListActivity;

public class FuliItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final FuliListActivity activity;

    public FuliItemClickListener(FuliListActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.clickWelfare(activity.welfareList.get(position).getId());
        // Items of type "activity" pass their urlpath as the page to open, and all other items
        // pass their type string. The name, the flag true, the icon and the urlpath are passed the
        // same way in both cases.
        if (activity.welfareList.get(position).getType().equals("activity")) {
            DeepLinkRouter.openPage(activity, activity.welfareList.get(position).getUrlpath(),
                    activity.welfareList.get(position).getName(), true,
                    activity.welfareList.get(position).getIcon(),
                    activity.welfareList.get(position).getUrlpath());
        } else {
            DeepLinkRouter.openPage(activity, activity.welfareList.get(position).getType(),
                    activity.welfareList.get(position).getName(), true,
                    activity.welfareList.get(position).getIcon(),
                    activity.welfareList.get(position).getUrlpath());
        }
    }
}

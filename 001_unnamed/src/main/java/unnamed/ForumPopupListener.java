package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.forum.popup.BasePopupWindow;

/**
 * A sort chosen in the plate screen's popup: it is kept ("popset") for the next visit, shown on
 * both sort labels, and the list reloads in that order.
 */
public class ForumPopupListener implements OnPopupItemClickListener {
    public final ForumPlateDetailsActivity activity;

    public ForumPopupListener(ForumPlateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BasePopupWindow popup, SortOption item, int position) {
        popup.dismiss();
        int res = item.getItemTitleRes();
        if (res == R.string.tab_selected) {
            ForumPlateDetailsActivity.setPlateDataMode(activity, activity.PLATE_TYPE_SELECTION);
        } else if (res == R.string.tab_lastpost) {
            ForumPlateDetailsActivity.setPlateDataMode(activity, activity.PLATE_TYPE_LAST_POST);
        } else if (res == R.string.tab_dateline) {
            ForumPlateDetailsActivity.setPlateDataMode(activity, activity.PLATE_TYPE_NEW);
        } else {
            return;
        }
        FansPreferences.getInstance().setMyNameInt("popset", res);
        ForumPlateDetailsActivity.getScreenTab(activity).setText(res);
        ForumPlateDetailsActivity.getScreenTabSecond(activity).setText(res);
        ForumPlateDetailsActivity.handleRefreshState(activity, true);
    }
}

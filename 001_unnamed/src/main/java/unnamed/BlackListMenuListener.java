/*
 * Dispatches popup menu choices on the user center screen by the title resource of the picked
 * option: remove from blacklist, add to blacklist, or report.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.forum.popup.BasePopupWindow;
import com.huawei.fans.module.mine.activity.HisCenterActivity;

public class BlackListMenuListener implements OnPopupItemClickListener {
    public final HisCenterActivity hisCenterActivity;

    public BlackListMenuListener(HisCenterActivity hisCenterActivity) {
        this.hisCenterActivity = hisCenterActivity;
    }

    @Override
    public void onItemClick(BasePopupWindow basePopupWindow, SortOption sortOption, int titleTextId) {
        int itemTitleRes = sortOption.getItemTitleRes();
        if (itemTitleRes == R.string.del_black_list) {
            String delUrl = HisCenterActivity.getDelBlackUrlFrom(hisCenterActivity);
            // Removal sends a request tagged "del" right away; adding and reporting go through
            // showBlackDialogFrom and showReportDialogFrom instead.
            hisCenterActivity.requestData(delUrl, "del");
        } else if (itemTitleRes == R.string.add_black_list) {
            HisCenterActivity.showBlackDialogFrom(hisCenterActivity);
        } else if (itemTitleRes == R.string.report) {
            HisCenterActivity.showReportDialogFrom(hisCenterActivity);
        }
        // The popup closes after every click, including options that match none of the three
        // titles.
        PopupUtil.dismiss(basePopupWindow);
    }
}

package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.forum.fragment.ForumPageFragment;
import com.huawei.fans.module.forum.parser.PlateDataMode;
import com.huawei.fans.module.forum.popup.BasePopupWindow;

/**
 * A sort chosen in a tab page's popup: it is kept ("popset") for the next visit, shown on both
 * sort labels, and the list shows that order, loading it when it has no threads yet.
 */
public class SortPopupCallback implements OnPopupItemClickListener {
    public final ForumPageFragment fragment;

    public SortPopupCallback(ForumPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BasePopupWindow popup, SortOption item, int position) {
        popup.dismiss();
        int res = item.getItemTitleRes();
        PlateDataMode mode;
        if (res == R.string.tab_selected) {
            mode = fragment.PLATE_TYPE_SELECTION;
        } else if (res == R.string.tab_lastpost) {
            mode = fragment.PLATE_TYPE_LAST_POST;
        } else if (res == R.string.tab_dateline) {
            mode = fragment.PLATE_TYPE_NEW;
        } else {
            return;
        }
        FansPreferences.getInstance().setMyNameInt("popset", res);
        fragment.mPlateDataMode = mode;
        fragment.screenTextView.setText(res);
        fragment.screenTextView2.setText(res);
        if (mode.getTotalCount() > 0) {
            fragment.plateListAdapter.refreshItems();
        } else {
            ForumPageFragment.getLoadState(fragment).autoRefresh();
        }
    }
}

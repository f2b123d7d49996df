/*
 * Opens the forum plate details screen for a tapped search result. It reads the forum list from
 * SearchActivity, takes the forum at the tapped position, parses its fid as a long, and starts
 * ForumPlateDetailsActivity with that id and the forum's name.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.photograph.activity.SearchActivity;

public class SearchResultClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final SearchActivity searchActivity;

    public SearchResultClickListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Nothing happens if the form list or its forums list is null.
        if (null != SearchActivity.getFormList(searchActivity) && null != SearchActivity.getFormList(searchActivity).getForums()) {
            // Long.parseLong throws NumberFormatException if fid is not a decimal long.
            searchActivity.startActivity(ForumPlateDetailsActivity.newIntent(searchActivity, Long.parseLong(SearchActivity.getFormList(searchActivity).getForums().get(position).getFid()), SearchActivity.getFormList(searchActivity).getForums().get(position).getName()));
        }
    }
}

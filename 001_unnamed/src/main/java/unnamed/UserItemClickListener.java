/*
 * Opens the profile screen of a user tapped in the search activity's user list.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.photograph.activity.SearchActivity;
import com.huawei.fans.module.photograph.db.bean.UserList;

public class UserItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final SearchActivity activity;

    public UserItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter bqa, View view, int position) {
        // The list and its users are null-checked, but the position is not range-checked.
        if (SearchActivity.getUserList(this.activity) == null || SearchActivity.getUserList(this.activity).getUsers() == null) {
            return;
        }
        // Users without a uid are ignored, so tapping them does nothing.
        if (SearchActivity.getUserList(this.activity).getUsers().get(position).getUid() != null) {
            // The uid string is parsed as a decimal int, so "1024" opens the profile for 1024; a
            // non-numeric uid throws NumberFormatException.
            HisCenterActivity.start(SearchActivity.getContext(this.activity), Integer.parseInt(SearchActivity.getUserList(this.activity).getUsers().get(position).getUid()));
        }
    }
}

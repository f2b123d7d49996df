/*
 * Forwards each tapped member-list position, with the held activity, to
 * MoreMemberActivity.callOpenAdminUserCenter; the clicked view and row id are not used.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.fans.module.circle.activity.MoreMemberActivity;

/**
 * {@link MoreMemberActivity} 页面的成员列表项点击监听器
 */
public class MoreMemberClickListener implements AdapterView.OnItemClickListener {

    private final MoreMemberActivity activity;

    public MoreMemberClickListener(MoreMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MoreMemberActivity.callOpenAdminUserCenter(activity, position);
    }

}

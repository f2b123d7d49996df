/*
 * Item click handler for the member list that passes the stored activity and the clicked position
 * to MoreMemberActivity.callOpenNormalUserCenter; the row view and the id are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.fans.module.circle.activity.MoreMemberActivity;

public class MemberItemClickListener implements AdapterView.OnItemClickListener {

    public final MoreMemberActivity memberActivity;

    public MemberItemClickListener(MoreMemberActivity moreMemberActivity) {
        memberActivity = moreMemberActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MoreMemberActivity.callOpenNormalUserCenter(memberActivity, position);
    }
}

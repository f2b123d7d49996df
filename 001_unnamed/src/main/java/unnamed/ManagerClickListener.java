/*
 * On click, casts the adapter's context to the circle manager activity and asks it to update the
 * member role, passing role value 2, the bound row position and that row's user id.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.circle.activity.CircleManagerActivity;
import com.huawei.fans.module.circle.bean.CheckManagerBean;

public class ManagerClickListener implements View.OnClickListener {

  public final CheckManagerListAdapter self;
  public final int position;
  public final CheckManagerBean bean;

  public ManagerClickListener(CheckManagerListAdapter self, int position, CheckManagerBean bean) {
    this.self=self;
    this.position=position;
    this.bean=bean;
  }

  @Override
  public void onClick(View view) {
    ((CircleManagerActivity) CheckManagerListAdapter.getContext(self)).updateMemberRole(2, position, bean.getUid());
  }
}

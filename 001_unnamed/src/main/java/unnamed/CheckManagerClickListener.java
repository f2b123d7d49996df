/*
 * Click handler for one row of CheckManagerListAdapter: it passes role code 1, the row position
 * and the bean's uid to CircleManagerActivity.updateMemberRole.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.circle.activity.CircleManagerActivity;
import com.huawei.fans.module.circle.bean.CheckManagerBean;

public class CheckManagerClickListener implements View.OnClickListener{
    private final CheckManagerListAdapter adapter;
    /**
     * The position is fixed when the listener is built, so a reused row needs a new listener to
     * report its current index.
     */
    private final int position;
    private final CheckManagerBean checkManagerBean;

    public CheckManagerClickListener(CheckManagerListAdapter adapter, int position, CheckManagerBean checkManagerBean) {
        this.adapter = adapter;
        this.position = position;
        this.checkManagerBean = checkManagerBean;
    }

    /**
     * The adapter's context is cast to CircleManagerActivity, so any other host throws
     * ClassCastException on click.
     */
    @Override
    public void onClick(View v) {
        ((CircleManagerActivity) CheckManagerListAdapter.getContext(adapter)).updateMemberRole(1, position, checkManagerBean.getUid());
    }
}

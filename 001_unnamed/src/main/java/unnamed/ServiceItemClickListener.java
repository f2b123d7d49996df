/*
 * Handles taps on the service list with a one-second guard against repeated taps, then passes the
 * tapped item to the fragment.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.mine.bean.MineServiceBean;
import com.huawei.fans.module.mine.fragment.MineCenterFragment;

public class ServiceItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final MineCenterFragment fragment;

    public ServiceItemClickListener(MineCenterFragment mineCenterFragment) {
        this.fragment = mineCenterFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        long currentTimeMillis = System.currentTimeMillis();
        // Only taps more than 1000 ms after the last accepted one pass. For example, with the last
        // accepted tap at 4500, a tap at 5000 is ignored and does not update the time, so a tap at
        // 5600 is accepted.
        if (currentTimeMillis - MineCenterFragment.getLastClickTime(fragment) > 1000) {
            MineCenterFragment.setLastClickTime(fragment, currentTimeMillis);
            // The position indexes the fragment's setting list; the cast requires MineServiceBean
            // items.
            MineServiceBean mineServiceBean = (MineServiceBean) MineCenterFragment.getSettingList(fragment).get(position);
            MineCenterFragment.callHandleServiceClick(fragment, mineServiceBean);
        }
    }
}

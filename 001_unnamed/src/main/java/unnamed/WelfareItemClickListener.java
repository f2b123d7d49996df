package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.mine.bean.MineServiceBean;
import com.huawei.fans.module.mine.fragment.MineCenterFragment;

/**
 * Clicks on the Mine tab's forum grid (posts, photos, votes, gifts, rankings, welfare, history).
 */
public class WelfareItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final MineCenterFragment fragment;

    public WelfareItemClickListener(MineCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long now = System.currentTimeMillis();
        // Same debounce as the settings list: a click within 1000 ms of the last one is dropped.
        if (now - MineCenterFragment.getLastClickTime(fragment) > 1000) {
            MineCenterFragment.setLastClickTime(fragment, now);
            MineServiceBean bean = (MineServiceBean) MineCenterFragment.getForumList(fragment).get(position);
            MineCenterFragment.callHandleServiceClick(fragment, bean);
        }
    }
}

/*
 * Runnable that, when run, fires the load-more request callback registered on the given adapter.
 */
package unnamed;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;

public class AdapterNotifyTask implements Runnable {
    public final BaseQuickAdapter adapter;
    public AdapterNotifyTask(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void run() {
        BaseQuickAdapter.getLoadMoreListener(adapter).onLoadMoreRequested();
    }
}

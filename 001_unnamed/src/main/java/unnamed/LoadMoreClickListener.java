/*
 * On click, calls the adapter's Yu() when MD() on the object from BaseQuickAdapter.a(adapter)
 * returns 3. It then reads MD() again and calls Yu() when that returns 4 and
 * BaseQuickAdapter.b(adapter) is true.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;

/**
 * 加载更多点击事件监听
 */
public class LoadMoreClickListener implements View.OnClickListener {
    private final BaseQuickAdapter adapter;

    public LoadMoreClickListener(BaseQuickAdapter baseQuickAdapter) {
        this.adapter = baseQuickAdapter;
    }

    @Override
    public void onClick(View v) {
        // 手动刷新加载更多
        if (BaseQuickAdapter.a(adapter).MD() == 3) {
            adapter.Yu();
        }
        // 手动 -> 刷新
        if (BaseQuickAdapter.b(adapter) && BaseQuickAdapter.a(adapter).MD() == 4) {
            adapter.Yu();
        }
    }
}

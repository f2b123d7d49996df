/*
 * Click listener for one item of the his-post adapter. Each click builds a share content provider
 * from this listener, which holds the adapter and the item, and shows a share dialog made with the
 * adapter's context.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.mine.adapter.HisPostAdapter;
import com.huawei.fans.module.mine.bean.MineHisPostBean;

public class HisPostShareClickListener implements View.OnClickListener {
    public final HisPostAdapter adapter;
    public final MineHisPostBean item;

    public HisPostShareClickListener(HisPostAdapter adapter, MineHisPostBean item) {
        this.adapter = adapter;
        this .item = item;
    }
    @Override
    public void onClick(View v) {
        // A fresh provider is built on every click and tied to this listener's item.
        HisPostShareContentProvider mShareContentProvider = new HisPostShareContentProvider(this);
        DialogUtils.showDialog(ShareDialog.newInstance(adapter.context, mShareContentProvider));
    }
}

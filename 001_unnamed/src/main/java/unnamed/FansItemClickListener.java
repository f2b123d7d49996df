/*
 * Handles a click on a fan entry by asking the adapter to show a delete dialog for that entry. The
 * dialog is prepared through the adapter's static helpers.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.adapter.MineFansAdapter;
import com.huawei.fans.module.mine.bean.MineFansBean;

public class FansItemClickListener implements View.OnClickListener {
    public final MineFansAdapter adapter;

    public final MineFansBean item;

    public FansItemClickListener(MineFansAdapter mineFansAdapter, MineFansBean mineFansBean) {
        this.adapter = mineFansAdapter;
        this.item = mineFansBean;
    }

    @Override
    public void onClick(View view) {
        MineFansAdapter mineFansAdapter = this.adapter;
        // The uid is first passed to callDelFollowUrl, and its result goes to callShowDeleteDialog
        // together with the same item and a fixed 0.
        MineFansAdapter.callShowDeleteDialog(mineFansAdapter, MineFansAdapter.callDelFollowUrl(mineFansAdapter, this.item.getUid()), this.item, 0);
    }
}

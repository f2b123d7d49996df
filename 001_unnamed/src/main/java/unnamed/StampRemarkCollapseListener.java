package unnamed;

import android.view.View;

import com.huawei.fans.module.welfare.ExpandTextView;
import com.huawei.fans.module.welfare.adapter.WelfareStampsAdapter;

/**
 * The collapse button of a voucher's remark: shows the remark on one line again.
 */
public class StampRemarkCollapseListener implements View.OnClickListener {
    public final WelfareStampsAdapter adapter;
    public final ExpandTextView content;

    public StampRemarkCollapseListener(WelfareStampsAdapter adapter, ExpandTextView content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        content.setChanged(false);
    }
}

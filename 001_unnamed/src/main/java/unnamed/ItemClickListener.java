package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.petalshop.fragment.WelfareStampsFragment;
import com.huawei.fans.module.welfare.bean.WelfareStampsBean;

/**
 * A voucher of my vouchers: copies its code (the decoded message) to the clipboard.
 */
public class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final WelfareStampsFragment fragment;

    public ItemClickListener(WelfareStampsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WelfareStampsBean item = (WelfareStampsBean) WelfareStampsFragment.getStampsData(fragment).get(position);
        fragment.copyToClipboard(item.getMessage());
    }
}

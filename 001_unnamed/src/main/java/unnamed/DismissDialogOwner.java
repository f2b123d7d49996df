package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.privatebeta.activity.MyPrivateBetaActivity;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingEditActivity;
import com.huawei.fans.module.privatebeta.bean.MyPrivateBetaBean;

/**
 * Clicks in "my betas". The row's change button edits a sign-up still waiting for review (when it was
 * made on this machine); on a reviewed sign-up the same button deletes it. The cancel button
 * withdraws a waiting sign-up. Deleting and withdrawing ask first in the screen's dialog
 * (DeleteBetaClickListener posts "delectbeta", MyBetaDialogCancelListener only closes).
 */
public class DismissDialogOwner implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    public final MyPrivateBetaActivity activity;

    public DismissDialogOwner(MyPrivateBetaActivity activity) {
        this.activity = activity;
    }

    /** A tap on the row itself changes nothing; the row's buttons carry the actions. */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= activity.listData.size()) {
            return;
        }
        MyPrivateBetaBean.ListBean item = activity.listData.get(position);
        int status = StringUtils.getInteger(item.getStatus());
        if (view.getId() == R.id.my_private_item_changed && status == 0) {
            PrivateBetaBaoMingEditActivity.startEdit(activity,
                    activity.getResources().getString(R.string.private_baoming_actionbar_title),
                    item.getBetaid(), Boolean.TRUE, String.valueOf(item.getId()));
        } else {
            int message = view.getId() == R.id.my_private_item_cancle
                    ? R.string.private_beta_cancel_confirm : R.string.private_beta_delete_confirm;
            activity.builder = new PaddedAlertDialogBuilder(activity);
            activity.builder.setMessage(message);
            activity.builder.setPositiveButton(android.R.string.ok, new DeleteBetaClickListener(this, position));
            activity.builder.setNegativeButton(R.string.cancel, new MyBetaDialogCancelListener(this));
            activity.dialog = activity.builder.create();
            activity.dialog.show();
        }
    }
}

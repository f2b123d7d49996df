/*
 * Routes single clicks on the reply-details dialog: the order-by item opens the sort popup of the
 * fragment held by the dialog's data manager, and the close button calls resetTime and then
 * dismisses the dialog. Other views are ignored.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * 功能描述:操作Dialog的点击事件
 */
public class ActionClickListener extends DebouncedClickListener {
    public final ReplyDetailsDialog dialog;

    public ActionClickListener(ReplyDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View view) {
        if (view == ReplyDetailsDialog.getOrderbyItem(dialog)) {
            ((BaseBlogDetailsFragment) ReplyDetailsDialog.getDataManager(dialog).getFragment()).showOrderbyPopup(view);
        } else if (view == dialog.closeButton) {
            resetTime();
            DialogUtils.dismissDialog(dialog, true);
        }
    }
}

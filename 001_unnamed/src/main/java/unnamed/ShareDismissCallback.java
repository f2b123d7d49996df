/*
 * When closed, it first clears the share dialog's callback field and then closes the dialog
 * through DialogUtils.
 */
package unnamed;

import com.huawei.fans.module.forum.dialog.ShareDialog;

public final class ShareDismissCallback implements DialogCallbacks.CloseCallback {

    public final ShareDialog dialog;

    public ShareDismissCallback(ShareDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        dialog.mCallback = null;
        DialogUtils.closeDialog(dialog);
    }
}

package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.huawei.fans.module.forum.dialog.ShareDialog;

/**
 * The share dialog's buttons: cancel closes it; copy link puts the share URL on the clipboard,
 * closes the dialog and counts as a share.
 */
public class ShareDialogClickListener extends BaseClickListener {
    public final ShareDialog dialog;

    public ShareDialogClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void onViewClick(View v) {
        if (v == dialog.btnCancel) {
            DialogUtils.closeDialog(dialog);
        } else if (v == dialog.copyLinkButton) {
            dialog.fillShareData(null, null);
            ClipboardManager clipboard = (ClipboardManager) dialog.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", dialog.shareUrl));
            ToastHelper.showText("复制成功");
            DialogUtils.closeDialog(dialog);
            if (dialog.mCallback != null) {
                dialog.mCallback.onShareSuccess();
            }
        }
    }
}

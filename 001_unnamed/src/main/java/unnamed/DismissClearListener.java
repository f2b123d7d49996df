/*
 * When the dialog is dismissed, clears the owning HonorAgreeDialog's confirm listener by setting
 * it to null through its static setter.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 监听dialog的dismiss事件
 */
public final class DismissClearListener implements DialogInterface.OnDismissListener {

    public final HonorAgreeDialog owner;

    public DismissClearListener(HonorAgreeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // dialog被dismiss时，清空确认监听
        HonorAgreeDialog.setConfirmListener(this.owner, null);
    }
}

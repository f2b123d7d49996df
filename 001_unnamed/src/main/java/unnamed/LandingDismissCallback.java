/*
 * When closed, it closes the reply dialog through DialogUtils and then clears the dialog's dismiss
 * listener.
 */
package unnamed;

/**
 * 关闭回调
 */
public final class LandingDismissCallback implements DialogCallbacks.CloseCallback {

    public final ReplyDialog dialog;

    public LandingDismissCallback(ReplyDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        DialogUtils.closeDialog(dialog);
        dialog.setOnDismissListener(null);
    }
}

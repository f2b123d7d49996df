package unnamed;

import android.app.Dialog;

/**
 * Agreeing in the private beta's machine-id dialog: records the consent, then continues with the caller's action.
 */
public final class BetaAgreeAction extends BaseDialog.DialogCallback.DefaultCallback {

    public final BaseDialog.DialogCallback listener;

    public BetaAgreeAction(BaseDialog.DialogCallback listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onSure(Dialog dialog) {
        super.onSure(dialog);
        MachineIdHelper.BetaHelper.setBetaAgreed(true);
        if (listener != null) {
            listener.onSure(dialog);
        }
    }
}

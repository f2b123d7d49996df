/*
 * Wraps another dialog callback. On confirm, it runs the default handling, records the feedback
 * agreement, then forwards the confirm to the wrapped listener when one exists.
 */
package unnamed;

import android.app.Dialog;

/**
 * 类功能：确定的监听器
 */

public final class SureDialogListenerAdapter extends BaseDialog.DialogCallback.DefaultCallback {

    public final BaseDialog.DialogCallback listener;

    public SureDialogListenerAdapter(BaseDialog.DialogCallback listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onSure(Dialog dialog) {
        super.onSure(dialog);
        MachineIdHelper.FeedbackHelper.setFeedbackAgreed(true);
        if (listener != null) {
            listener.onSure(dialog);
        }
    }
}

package unnamed;

import android.app.Dialog;

/**
 * 类功能：确定的监听器
 */

public final class SureDialogListenerAdapter extends BaseDialog.SureListener.SureAdapter {

    public final BaseDialog.SureListener listener;

    public SureDialogListenerAdapter(BaseDialog.SureListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onSure(Dialog dialog) {
        super.onSure(dialog);
        // Records feedback consent before the wrapped listener runs, even when that listener is
        // null.
        MachineIdHelper.FeedbackHelper.setFeedbackAgreed(true);
        if (listener != null) {
            listener.onSure(dialog);
        }
    }
}

/*
 * On dismiss, closes the held dialog through DialogUtils and clears the handler's queue.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;

import com.huawei.fans.HwFansActivity;

public class DialogDismissCallback2 implements DialogCallbacks.Callback {
    public final HwFansActivity activity;
    public final Dialog dialog;
    public final Handler handler;

    public DialogDismissCallback2(HwFansActivity activity, Dialog dialog, Handler handler) {
        this.activity = activity;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onDismiss() {
        DialogUtils.closeDialog(dialog);
        // A null token matches every entry, so all pending callbacks and messages are removed.
        handler.removeCallbacksAndMessages(null);
    }
}

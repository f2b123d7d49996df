/*
 * Dialog button handler that dismisses the dialog on any button press, so the click closes it and
 * does nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.huawei.fans.module.mine.activity.PrivateMessagePictureSelectorActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public final PrivateMessagePictureSelectorActivity activity;

    public CancelDialogListener(PrivateMessagePictureSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

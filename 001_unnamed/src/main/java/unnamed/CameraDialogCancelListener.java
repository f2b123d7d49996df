package unnamed;

import android.content.DialogInterface;

import com.huawei.fans.module.mine.activity.PrivateMessagePictureSelectorActivity;

/**
 * The cancel button of the camera permission dialog: only closes it.
 */
public class CameraDialogCancelListener implements DialogInterface.OnClickListener {
    public final PrivateMessagePictureSelectorActivity activity;

    public CameraDialogCancelListener(PrivateMessagePictureSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** The EXIF dialog is closed again when it comes up after its screen has gone. */
public class ExifDialogShowListener implements DialogInterface.OnShowListener {
    public final Activity activity;
    public final ExifInfoDialog dialog;

    public ExifDialogShowListener(Activity activity, ExifInfoDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface d) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            DialogUtils.closeDialog(dialog);
        }
    }
}

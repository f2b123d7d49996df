/*
 * Closes the dialog on any button click. Which button was pressed is ignored, and the stored
 * activity is not read here.
 */
package unnamed;

import android.content.DialogInterface;

import com.huawei.fans.module.forum.activity.PictureSelectorActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final PictureSelectorActivity owner;

    public DismissDialogListener(PictureSelectorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

package unnamed;

import android.view.View;

/** A tap on the EXIF dialog closes it. */
public class ExifDialogClickListener implements View.OnClickListener {
    public final ExifInfoDialog dialog;

    public ExifDialogClickListener(ExifInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.closeDialog(dialog);
    }
}

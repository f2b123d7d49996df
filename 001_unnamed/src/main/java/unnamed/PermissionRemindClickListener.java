package unnamed;

import android.view.View;

/** The reminder's "know" button closes it. */
public class PermissionRemindClickListener implements View.OnClickListener {
    public final PermissionRemindDialog dialog;

    public PermissionRemindClickListener(PermissionRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog(dialog, true);
    }
}

/*
 * Handles a dialog button click by first passing it to an optional wrapped listener, then
 * dismissing the dialog and opening the system app-details settings screen for a fixed package
 * name.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class AppSettingsClickListener implements DialogInterface.OnClickListener{

    public final DialogInterface.OnClickListener listener;

    public final Activity activity;
    public AppSettingsClickListener(DialogInterface.OnClickListener onClickListener, Activity activity){
        this.listener = onClickListener;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null wrapped listener is allowed; the dismiss and the settings launch still run.
        if (this.listener != null) {
            this.listener.onClick(dialog, which);
        }

        dialog.dismiss();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", "com.huawei.fans", null));
        activity.startActivity(intent);
    }

}
